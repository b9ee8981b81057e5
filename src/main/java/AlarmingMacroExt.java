import java.awt.FontMetrics;
import java.util.Vector;

/**
    Extensions required to be added to Macro class for a Macro object to also
    be a AlarmingMacro object.
 */

public interface AlarmingMacroExt {
    public final static String ZERO_A = new String("0");
    public final static String ZERO_B = new String("0");
    public final static String ZERO_C = new String("0");
    public final static String ZERO_D = new String("0");
    public final static String ONE_A = new String("1");
    public final static String TWO_A = new String("2");

    public final static String ZERO_E = new String("0");
    public final static String ONE_B = new String("1");
    public final static String TWO_B = new String("2");


 /**
     Parse and set up AlarmingMacro specific variables from command specified
    values.
    @param v Values supplied by corresponding Alarm Command row.
    @param e Expressions supplied by corresponding Alarm Command row.
    @param bNewTemplate TRUE if new template must be built.
    @return TRUE for success
  */
public boolean parseCommand(java.util.Vector v,
                         java.util.Vector e,
                         boolean bNewTemplate);


    /**
      In case referenced alarm setpoint expressions need to be evaluated for ad-hoc alarm setpoint.
    */
    public abstract void evaluateSetpoints();

    /**
       This method is run in grapher's "graphTheseMacros()" method, using macro's data groups.
    */
    public abstract void processDataGroups();

    public abstract void refresh();

    /**
       Creates an AlarmingMacro's own copy of SwitchValueStashBufferProcessor for value evaluation and provide a 
       copy to the AlarmingMacro class.
   */
    public abstract void createValueProcessor();

    public abstract void updateAlarmingState();


    public abstract void test();
    /**
      Update an AlarmingMacro's VSB when built. To keep current.
   */
    public abstract void updateValueStore(ValueStore vsbNewSourceValueStore);


    public abstract void addNewPoints(int nNumNewPoints);


    /**
     @return If in alarming mode.
  */
    public abstract boolean isAlarming(int nMonPointIndex);

 /**
     @return If alarming criteria was met or operator is not set.
  */
    public abstract boolean isCriteriaMet();

 /**
     @return If check digital only
  */
    public abstract boolean isDigitalOnly();

    public abstract void reset();


    /**
      Builds format of AlarmingMacro and initializes all default values in command specified fields
      except for an AlarmingMacro's template fields which are set when validating criteria.
     */
    public abstract void buildFormat (java.util.Vector v, java.util.Vector e, boolean bNewTemplate);


    /**
       Places the extracted value for the supplied timestamp into an AlarmingMacro's parent
       Macro's ValueStore.
    */
    public abstract void storeValueAtTimestamp(String sTimeStamp);


    public abstract void setFontMetrics(FontMetrics fm);

    public abstract void processRow(int aRow);

    public abstract void resetRow(int aRow);

    public abstract String getValueText(int nFormulaVSBValueIndex, AlarmRecord ar);

    /**
     @return The description of the alarm type to show for the alarm record.
  */
    public abstract String getAlarmDescription(int typeId, AlarmRecord ar);



}
