/*
 * Stand-in for the IDE's extension API (not served by any registry): hands on the text of an
 * element.
 */
package javax.ide.extension;

public abstract class I18NStringVisitor extends ElementVisitor
{
  @Override
  public void end(ElementEndContext context)
  {
    string(context, context.getText().trim());
  }

  protected abstract void string(ElementContext context, String string);
}
