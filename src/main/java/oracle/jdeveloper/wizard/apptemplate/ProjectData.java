/*
 * Holds one project entry of an application template: display name, project name, package name,
 * technology scope and prompt flag, plus a link to the owning ApplicationData. equals compares
 * those five values and requires the exact same class. copyTo makes a shallow copy that shares the
 * TechnologyScope and leaves the owner link unset. The uniqueness checks scan the owner's project
 * array, so setMaster must run before they are called.
 */
package oracle.jdeveloper.wizard.apptemplate;

import oracle.ide.model.TechnologyScope;
import oracle.javatools.util.Copyable;
import oracle.javatools.util.ModelUtil;

@Deprecated
public final class ProjectData implements Copyable
{
    private String _name;

    private String _projectName;

    private String _packageName;

    /**
     * Starts as an empty scope, so getTechnologyScope is non-null until a caller sets null.
     */
    private TechnologyScope _technologyScope = new TechnologyScope();
    
    /**
     * The owner link is left out of equality and of copyTo.
     */
    transient private ApplicationData _master;
    
    private boolean _promptForProjectName;

    public Object copyTo(final Object target)
    {
        // A non-null target must be a ProjectData, otherwise the cast throws.
        ProjectData copy = (target != null) ? (ProjectData)target: new ProjectData();
        copyToImpl(copy);
        return copy;
    }

    public String getName()
    {
        return _name;
    }

    public void setName(final String name)
    {
        _name = name;
    }

    public String getProjectName()
    {
        return _projectName;
    }

    public void setProjectName(final String projectName)
    {
        _projectName = projectName;
    }

    public String getPackageName()
    {
        return _packageName;
    }

    public void setPackageName(final String packageName)
    {
        _packageName = packageName;
    }

    public TechnologyScope getTechnologyScope()
    {
        return _technologyScope;
    }

    public void setTechnologyScope(final TechnologyScope technologyScope)
    {
        _technologyScope = technologyScope;
    }

    /**
     * Returns a string representation of this <code>ProjectData</code> object.
     * This will returns the <code>name</code> property.
     * @return The name of this project data instance
     * @see #getName
     */
    public String toString()
    {
        // Returns null while no name has been set.
        return getName();
    }

    public boolean getPromptForProjectName()
    {
        return _promptForProjectName;
    }

    public void setPromptForProjectName(final boolean promptForProjectName)
    {
        _promptForProjectName = promptForProjectName;
    }

    public boolean equals(final Object object)
    {
        return object != null && object.getClass() == getClass() && equalsImpl((ProjectData)object);
    }

    protected final boolean equalsImpl(final ProjectData projectData)
    {
        return
            ModelUtil.areEqual(_name, projectData._name) &&
            ModelUtil.areEqual(_projectName, projectData._projectName) &&
            ModelUtil.areEqual(_packageName, projectData._packageName) &&
            ModelUtil.areEqual(_technologyScope, projectData._technologyScope) &&
            _promptForProjectName == projectData._promptForProjectName;
    }

    protected final void copyToImpl(final ProjectData copy)
    {
        copy._name = _name;
        copy._projectName = _projectName;
        copy._packageName = _packageName;
        // The TechnologyScope instance is shared, not duplicated.
        copy._technologyScope = _technologyScope;
        copy._promptForProjectName = _promptForProjectName;
    }
    
    void setMaster(ApplicationData master)
    {
        _master = master;        
    }
    
    boolean removeMaster( int index)
    {
        // Passes the index to the owning ApplicationData; it throws if no owner was set.
        return _master.remove(index);
    }

    boolean isUniqueProjectTemplateName(String name)
    {
        // Skips this instance by identity, so with projects "A" and "B", renaming "A" to "A"
        // passes and renaming it to "B" fails; names are compared with ModelUtil.areEqual.
        ProjectData[] prjData = _master.getProjectData();
        if (prjData != null)
        {
          // if unique then return true
          for (int i=0;i<prjData.length;i++)
          {
            ProjectData data = prjData[i];
            if ( data != this &&
                ModelUtil.areEqual(name, data.getName()))
            {
                return false;
            }
          }
        }
        return true;
    }

    boolean isUniqueProjectName(String name)
    {
        ProjectData[] prjData = _master.getProjectData();
        if (prjData != null)
        {
          // if unique then return true
          for (int i=0;i<prjData.length;i++)
          {
            ProjectData data = prjData[i];
            if ( data != this &&
                ModelUtil.areEqual(name, data.getProjectName()))
            {
                return false;
            }
          }
        }
        return true;
    }

    boolean isUniquePackageName(String name)
    {
        ProjectData[] prjData = _master.getProjectData();
        if (prjData != null)
        {
          // if unique then return true
          for (int i=0;i<prjData.length;i++)
          {
            ProjectData data = prjData[i];
            if ( data != this &&
                ModelUtil.areEqual(name, data.getPackageName()))
            {
                return false;
            }
          }
        }
        return true;
    }

}
