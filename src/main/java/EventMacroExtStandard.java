/**
 * Macro extension whose constructor attaches a MacroStatusReader bound to itself, printing any
 * failure; its readEventListStatusAndUpdateMacroInfo override only writes a console line and
 * changes no state.
 */
public class EventMacroExtStandard extends EventMacroExt
{
 public EventMacroExtStandard()
 {
   try {
     this.statusReader = new MacroStatusReader(this);
   } catch (Exception exception) {
     System.out.println("! Exception in EventMacroExtStandard constructor " + exception.toString());
   }
 }
 @Override
 public void readEventListStatusAndUpdateMacroInfo(){
   try {
     System.out.println("! vf to do EventMacroExtStandard.readEventListStatusAndUpdateMacroInfo() ");
   }catch(Exception e){System.out.println("! exception in EventMacroExtStandard.readEventListStatusAndUpdateMacroInfo() " + e.toString());}
 }
 
}
