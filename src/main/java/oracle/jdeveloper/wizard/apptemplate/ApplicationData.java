/*
 * Holds the name, description, sort weight and project list of one predefined application
 * workspace. It orders by weight, then by name, and copies itself deeply. It stays linked both
 * ways: each ProjectData points back to it as master, and it points up to a TemplatesData that
 * owns all applications.
 */
package oracle.jdeveloper.wizard.apptemplate;

import java.util.Arrays;

import oracle.ide.util.Assert;
import oracle.javatools.util.Copyable;
import oracle.javatools.util.ModelUtil;

/**
 *  Contains all information required to create a predefined Application
 *  Workspace.
 *  @deprecated
 */
@Deprecated
public final class ApplicationData implements Copyable, Comparable 
{

  public ApplicationData()
  {
  }

  public Object copyTo(Object dest)
  {
    // A non-null dest must be an ApplicationData; it is filled in and returned instead of a new
    // instance.
    ApplicationData dup = (dest != null)? (ApplicationData)dest : new ApplicationData();
    copyToImpl(dup);
    return dup;
  }

    public int compareTo(Object otherObject) {
        ApplicationData app = (ApplicationData)otherObject ;
        // A weight of zero sorts after every nonzero weight. For example, weights 0 and 3 return
        // 1. signum keeps fractional gaps, so 1.5 against 1.0 gives 1 rather than a truncated 0.
        if( _weight != app._weight ){
            if( _weight == 0 ) return 1 ;
            if( app._weight == 0 ) return -1 ;
            return (int)Math.signum( _weight - app._weight ) ;
        }
        return _name.compareTo( app._name ) ;
    }
  
  public String getName()
  {
    return _name;
  }

  public void setName(String name)
  {
    _name = name;
  }

  public String getDescription()
  {
    return _description;
  }

  public void setDescription(String description)
  {
    _description = description;
  }

  public float getWeight()
  {
      return _weight ;
  }

  public void setWeight(float weight) 
  {
      _weight = weight ;
  }
  
  public ProjectData[] getProjectData()
  {
    return _projectData;
  }

  public void setProjectData(ProjectData[] projectData)
  {
    if (projectData != null)
    {
      for (int i=0; i < projectData.length; i++)
      {
        if (projectData[i] != null)
        {
          // Links each project back to this application so it can reach its siblings; null slots
          // are skipped.
          projectData[i].setMaster(this);
        }
      }
    }
    _projectData = projectData;
  }

  public String toString()
  {
    return getName();
  }

  public boolean equals(Object object)
  {
    return ((object != null) && (object.getClass() == this.getClass()) &&
            ((equalsImpl((ApplicationData)object))));
  }

  protected final boolean equalsImpl(ApplicationData applicationData)
  {
    return ModelUtil.areEqual(_name, applicationData._name) &&
    ModelUtil.areEqual(_description, applicationData._description) &&
    _weight == applicationData._weight &&
    Arrays.equals(_projectData, applicationData._projectData);
  }

  protected final void copyToImpl(ApplicationData copy)
  {
    copy._name = _name;
    copy._description = _description;
    copy._weight = _weight ;
    if (_projectData != null)
    {
      int n = _projectData.length;
      ProjectData[] projectDataCopy = new ProjectData[n];
      while( n-- > 0 )
      {
        ProjectData projectData = _projectData[n];
        // Each project is copied into a new instance, so the copy shares no ProjectData with the
        // source.
        projectDataCopy[n] = (projectData != null)? (ProjectData)projectData.copyTo(null) : null;
      }
      // Going through the setter makes the copied projects point to the copy as their master.
      copy.setProjectData(projectDataCopy);
    }
    else
    {
      copy._projectData = null;
    }
  }
  
  /**
   *  Points to the master TemplatesData.
   */
  void setMaster(TemplatesData master)
  {
    _master = master;
  }

  /**
   *  Delegates to TemplatesData.
   */
  boolean removeMaster(int idx)
  {
    // Needs setMaster to have been called first, because _master is otherwise null.
    return _master.remove(idx);
  }

  /**
   *  Remove the ProjectData from the Array at the given index. 
   */
  boolean remove(int idx)
  {
    int n  = _projectData != null? _projectData.length: 0;
    // An index at or past the end leaves the array unchanged and reports false.
    if (idx >= n)
      return false;
    if (n <= 1)
    {
      Assert.check(idx == 0);
      // Removing the only entry leaves null, not an empty array.
      _projectData = null;
      return true;
    }
    ProjectData[] array = new ProjectData[n-1];
    if (idx > 0)
      System.arraycopy(_projectData, 0, array, 0, idx);
    // For example, with n=3 and idx=1, element 0 is kept in place and element 2 shifts down to
    // slot 1, giving a length-2 array.
    System.arraycopy(_projectData, idx + 1, array, idx, n - idx - 1);
    _projectData = array;
    return true;
  }
  
  /**
   *  Determines if the given name is a unique template name among all the
   *  applications created so far.
   */
  boolean isUniqueTemplateName(String templateName)
  {
    ApplicationData[] applications = _master.getApplicationData();
    if (applications != null)
    {
      for (int i = 0; i < applications.length; i++)
      {
        ApplicationData app = applications[i];
        // Compares by identity so that this application's own current name still counts as unique.
        if (app != this && ModelUtil.areEqual(templateName, app.getName()))
        {
          return false;
        }
      }
    }
    return true;
  } 
  
  private transient TemplatesData _master;

  private String _name;

  private String _description;

  private float _weight ;
  
  private ProjectData[] _projectData;
}
