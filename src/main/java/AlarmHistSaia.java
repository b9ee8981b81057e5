/**
 * Alarm history record that adds an item id and a block sequence number (both -1 until set) to the
 * inherited fields, and renders itself as one separated-value row whose column order matches
 * getCsvHeaderLine. The constructor marks both timestamps with the default kind, so they format
 * through the first formatDate branch unless changed. toCsvLine takes its description from
 * alarmMacExt when one is given, otherwise from descriptionText, and cuts out only the first
 * two-character "\l" marker by joining the text before and after it. A time of zero or less prints
 * csvEmptyTime. Other times pass through the inherited dateHolder, with true given to formatDate
 * for the alternative, extended and default kinds. Any exception is printed and the row built so
 * far is returned.
 */
public class AlarmHistSaia extends AlarmRecord
{
 public int itemId;
 public int blockSeqNr;

 public AlarmHistSaia(){
  this.itemId = -1;
  this.blockSeqNr = -1;
  onTime.kind = MonTimestamp.KIND_DEFAULT;
  offTime.kind = MonTimestamp.KIND_DEFAULT;
 }

 public static String getCsvHeaderLine(){
  String csvLineStr="";
  try{
   csvLineStr += "Block Seq Nr";
   csvLineStr += AppContext.csvSeparator;
   csvLineStr += "Item ID";
   csvLineStr += AppContext.csvSeparator;
   csvLineStr += "Type ID";
   csvLineStr += AppContext.csvSeparator;
   csvLineStr += "Alarm Descript";
   csvLineStr += AppContext.csvSeparator;
   csvLineStr += "Time ON";
   csvLineStr += AppContext.csvSeparator;
   csvLineStr += "Time OFF";
   csvLineStr += AppContext.csvSeparator;
   csvLineStr += "Alarm State";
   csvLineStr += AppContext.csvLineEnd;
   return csvLineStr;
  }catch(Exception ex){
   System.out.println("! Exception in AlarmHistSaia.getCsvHeaderLineStr()" + ex.toString());
   return csvLineStr;
  }
 }

 public String toCsvLine(AlarmingMacroExt alarmMacExt){
  String csvLineStr="";
  String descrStr="";
  try{
   csvLineStr += Integer.toString(this.blockSeqNr);
   csvLineStr += AppContext.csvSeparator;
   csvLineStr += Integer.toString(this.itemId);
   csvLineStr += AppContext.csvSeparator;
   csvLineStr += Integer.toString(this.typeId);
   csvLineStr += AppContext.csvSeparator;
   descrStr=this.descriptionText;
   if(alarmMacExt != null)
   {
    descrStr=alarmMacExt.getAlarmDescription(typeId, this);
   }
   //drop the "\l" line break marker from the description
   if(descrStr.indexOf("\\l")>=0)
   {
    csvLineStr += descrStr.substring(0, descrStr.indexOf("\\l"));
    csvLineStr += descrStr.substring(descrStr.indexOf("\\l") + "\\l".length());
   }
   else
   {
    csvLineStr += descrStr;
   }
   csvLineStr += AppContext.csvSeparator;

   if(onTime.getMillis() <= 0) //no ON time
   {
    csvLineStr += AppContext.csvEmptyTime;
   }else{
    dateHolder.setTime(onTime.getMillis());
    if(onTime.kind == MonTimestamp.KIND_ALTERNATIVE || onTime.kind == MonTimestamp.KIND_EXTENDED || onTime.kind == MonTimestamp.KIND_DEFAULT)
    {
     csvLineStr += AppContext.formatDate(dateHolder, true, AppContext.dateFormatSetting, AppContext.timeFormatSetting);
    }else{
     csvLineStr += AppContext.formatDate(dateHolder, false, AppContext.dateFormatSetting, AppContext.timeFormatSetting);
    }
   }
   csvLineStr += AppContext.csvSeparator;

   if(offTime.getMillis() <= 0) //no OFF time
   {
    csvLineStr += AppContext.csvEmptyTime;
   }else{
    dateHolder.setTime(offTime.getMillis());
    if(offTime.kind == MonTimestamp.KIND_ALTERNATIVE || offTime.kind == MonTimestamp.KIND_EXTENDED || offTime.kind == MonTimestamp.KIND_DEFAULT)
    {
     csvLineStr += AppContext.formatDate(dateHolder, true, AppContext.dateFormatSetting, AppContext.timeFormatSetting);
    }else{
     csvLineStr += AppContext.formatDate(dateHolder, false, AppContext.dateFormatSetting, AppContext.timeFormatSetting);
    }
   }
   csvLineStr += AppContext.csvSeparator;

   csvLineStr += stateText;
   csvLineStr += AppContext.csvLineEnd;
   return csvLineStr;
  }catch(Exception ex){
   System.out.println("! Exception in AlarmHistSaia.toCsvLineStr()" + ex.toString());
   return csvLineStr;
  }
 }

}
