/*
 * Root of the older template model: an optional name and an array of ApplicationData, with a link
 * back to the TemplatesXMLDataNode that holds it. A null array stands for no applications. add and
 * remove replace the array with a new one of the new length instead of editing it. copyTo copies
 * each application and shares the owner link.
 */
package oracle.jdeveloper.wizard.apptemplate;

import java.util.Arrays;

import oracle.ide.util.Assert;
import oracle.javatools.marshal.TransientMarker;
import oracle.javatools.util.Copyable;
import oracle.javatools.util.ModelUtil;

@Deprecated
public class TemplatesData implements Copyable
{
    private String _name;

    private ApplicationData[] _applicationData;

    transient private TemplatesXMLDataNode _master;

    public Object copyTo(final Object target)
    {
        TemplatesData copy = (target != null) ? (TemplatesData)target: new TemplatesData();
        copyToImpl(copy);
        return copy;
    }

    public String getName()
        throws TransientMarker
    {
        return _name;
    }

    public void setName(final String name)
    {
        _name = name;
    }

    public ApplicationData[] getApplicationData()
    {
        return _applicationData;
    }
    
    /**
     * Points each application back at this root before storing the array.
     */
    public void setApplicationData(final ApplicationData[] applicationData)
    {
        if (applicationData != null)
          for (int i=0;i<applicationData.length;i++)
            applicationData[i].setMaster(this);
        
        _applicationData = applicationData;
    }

    /**
     * Returns a string representation of this <code>TemplatesData</code>
     * object.  This will returns the <code>name</code> property.
     * @return The name of this application template instance
     * @see #getName
     */
    public String toString()
    {
        return getName();
    }

    public boolean equals(final Object object)
    {
        return object != null && object.getClass() == getClass() && equalsImpl((TemplatesData)object);
    }

    protected final boolean equalsImpl(final TemplatesData applicationTemplatesData)
    {
        // Arrays.equals compares the applications pairwise through ApplicationData.equals, with
        // order mattering.
        return
            ModelUtil.areEqual(_name, applicationTemplatesData._name) &&
            Arrays.equals(_applicationData, applicationTemplatesData._applicationData);
    }

    protected final void copyToImpl(final TemplatesData copy)
    {
        copy._name = _name;
        if (_applicationData != null)
        {
            int n = _applicationData.length;
            final ApplicationData[] applicationDataCopy = new ApplicationData[n];
            while (n-- > 0)
            {
                final ApplicationData applicationData = _applicationData[n];
                // Copies each application and keeps null slots as null.
                applicationDataCopy[n] = applicationData != null ? (ApplicationData)applicationData.copyTo(null): null;
            }
            // Going through setApplicationData makes the copied applications point at the copy,
            // not at this object.
            copy.setApplicationData(applicationDataCopy);
        }
        else
        {
            copy._applicationData = null;
        }
        
        // Both objects end up sharing the same owning node.
        copy._master = _master;
    }
    
    
    void setMaster(TemplatesXMLDataNode master)
    {
        _master = master;        
    }

    TemplatesXMLDataNode getMaster()
    {
        return _master;        
    }

    /**
     * Returns false for null or when an existing entry has the same name or is equal, otherwise
     * appends. It calls getName() on the new entry, so that entry needs a name, and it does not
     * set the new entry's owner.
     */
    boolean add(ApplicationData newApplication)
    {
      if (newApplication == null)
      {
         return false;
      }
        
      int n = (_applicationData != null  ? _applicationData.length:0);
      if (n>0)
      {
          // if unique then return true
          for (int i=0;i<n;i++)
          {
            ApplicationData appData = _applicationData[i];
            if (newApplication.getName().equals(appData.getName()) || 
                newApplication.equals(appData))
            {
                return false;
            }
          }
      }
      
      ApplicationData[] newApplicationData = 
                            new ApplicationData[n+1];
      
      if (_applicationData != null)
        System.arraycopy(_applicationData, 0, newApplicationData, 0, n);
      
      _applicationData = newApplicationData;
      _applicationData[n] = newApplication;
      
      return true;
    }
    
     /**
      * The index must be non-negative; an index at or past the length returns false.
      */
     boolean remove(int index)
     {
        int n = (_applicationData != null  ? _applicationData.length:0);

        if (index >= n)
        {
          return false;
        }
        
        // Reached with n 1 and index 0, so the array goes back to null.
        if (n<=1)
        {
            Assert.check(index==0);
            _applicationData = null;
            return true;
        }
        
        ApplicationData[] newApplicationData = 
                new ApplicationData[n-1];

        if (index>0)
          System.arraycopy(_applicationData, 0, newApplicationData, 0, index);
        
        // For n 4 and index 1, entry 0 is kept and entries 2 and 3 shift to slots 1 and 2.
        System.arraycopy(_applicationData, index+1, newApplicationData, index, n-index-1);

        _applicationData = newApplicationData;

        return true;
     }


}
