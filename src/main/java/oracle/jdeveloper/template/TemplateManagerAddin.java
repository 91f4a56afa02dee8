/*
 * The initialize method does nothing. Both package-private methods make the same call to
 * TemplateRegistrar.registerAllTemplates with the given manager, so either one leads to the same
 * registration.
 */
package oracle.jdeveloper.template;

import oracle.ide.Addin;

/**
 * Deprecated addin; template registration is delegated to TemplateRegistrar.
 *
 */
@Deprecated
public class TemplateManagerAddin implements Addin
{
  public void initialize()
  {
  }

  @Deprecated
  void registerExtensionTemplates(TemplateManager mgr) {
      TemplateRegistrar registrar = TemplateRegistrar.getInstance();
      registrar.registerAllTemplates(mgr);
  }
  
  @Deprecated
  void registerUserAndSharedTemplates(TemplateManager mgr) {
      TemplateRegistrar registrar = TemplateRegistrar.getInstance();
      registrar.registerAllTemplates(mgr);
  }


}
