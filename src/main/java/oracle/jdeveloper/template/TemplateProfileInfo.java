package oracle.jdeveloper.template;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;

/**
 * @hide not for external use
 */
public class TemplateProfileInfo extends HashStructureAdapter
{
    static final String PROFILE_ID = "profileId";
    static final String PROFILE_NAME_FORMAT = "profileNameFormat";

    public TemplateProfileInfo(HashStructure hash)
    {
        super(hash);
    }

    /**
     * @return the id of the profile to use for the selected template
     */
    public String getProfileId()
    {
        return _hash.getString(PROFILE_ID);
    }

    /**
     * @return the default name format for new projects created using this template
     */
    public String getProfileNameFormat()
    {
        return _hash.getString(PROFILE_NAME_FORMAT);
    }

    /**
     * @param id the id of the profile to use for the selected template
     */
    public void setProfileId(String id)
    {
        _hash.putString(PROFILE_ID, id);
    }

    /**
     * @param format the default name format for new projects created using this template
     */
    public void setProfileNameFormat(String format)
    {
        _hash.putString(PROFILE_NAME_FORMAT, format);
    }


    @Override
    public HashStructure getHashStructure()
    {
        return super.getHashStructure();
    }

    /**
     * Extension hook data keeps each value as element text, hence the /#text paths; the values are
     * stored here under the plain keys.
     */
    public void initializeFromExtensionHook(HashStructure hash)
    {
        setProfileId(hash.getString(PROFILE_ID + "/#text"));
        setProfileNameFormat(hash.getString(PROFILE_NAME_FORMAT + "/#text"));
    }
}
