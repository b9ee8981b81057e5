import java.io.DataInputStream;
import java.util.Vector;

/**
  A RuntimeMouseActionList is a collection of MouseActions loaded from a data input stream.*/
public class RuntimeMouseActionList
{
  public int version=2;
  public String name="";
  public Vector actions;
  public Vector defaultActions;
  public RuntimeMouseActionList()
  {
    actions=new Vector();
    defaultActions =new MouseAction().defaultActions;
  }
  /** Load the mouse actions from the data  input stream.*/
  public void loadFrom(DataInputStream ein)
  {
    try
    {
      // The version is read as a signed byte.
      version=ein.readByte();
      // Replaced before reading. On a stream error the list keeps the actions read so far.
      actions=new Vector();
      // Masked to unsigned, so 0 to 255 actions.
      int count=ein.readByte() & 0xff;
      for(int i=0;i<count;i++)
      {
        MouseAction action=new MouseAction();
        action.loadFrom(ein);
        actions.addElement(action);
      }
    }
    catch(Exception e) {
      System.out.println("Exception in RuntimeMouseActionList loadFrom " +
                         e.getMessage());
    }
  }
  public MouseAction getAction(int i) {
    return (MouseAction)actions.elementAt(i);
  }
  public int getActionCount() {
    return actions.size();
  }
}
