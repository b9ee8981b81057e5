/*
 * Holds the shared state of an event list bound to an EventListOwner: page and index counters,
 * time bounds, display formats taken from the EventMacroExt defaults, and a Vector of EventBlock
 * entries. Subclasses supply the IMasterEventList behaviour. The shown methods check a server
 * response through AppContext and derive oldestTimestamp from the blocks in eventLists.
 */
import java.awt.FileDialog;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public abstract class EventListBase implements IMasterEventList {
	public EventListOwner owner=null;
	public int startIndex=-1;
    public int endIndex = -1;
    public int loadedIndex = -1;
    public int lastIndex = -1;
	public int maxEvents = 100000;
    /**
     * Elements are cast to EventBlock by updateOldestTimestamp, which reads only the block at
     * index 0 and the last block.
     */
    public Vector eventLists = new Vector(); 
    public String defaultFormat = EventMacroExt.defaultFormat;
    public String timeFormat = EventMacroExt.timeFormat;
    public String dateFormat = EventMacroExt.dateFormat;
    public String emptyText = EventMacroExt.emptyText;
    public String startTime = EventMacroExt.emptyText;   
    public String endTime = EventMacroExt.emptyText;
    public String lastTimestamp = EventMacroExt.emptyText;
    public String timeSeparator = EventMacroExt.timeSeparator;
    public String extraFormat = EventMacroExt.extraFormat;
    public String defaultId = "0"; 
    public boolean enabled = true;
    public boolean closed = false;
    public String tag = ""; 
    public String ruleText = ""; 
    public String description = ""; 
    public String title = ""; 
    public int counter = 0;
    public String label = "";
    public long startMillis = -1;
    public long endMillis = -1;
    public long lastMillis = -1;    
    public boolean dirty = false;
    public boolean busy = false;
    public EventEntry firstEvent = null;
    public EventEntry lastEvent = null;
    public int pageSize = 1;
    public EventEntry currentEvent = null;
    public String firstEventId="-1";
    public String lastEventId="-1";
    public long firstTimestamp = -1;
    /**
     * Milliseconds set by updateOldestTimestamp, either an event time plus its offset or a block
     * timestamp; it stays -1 until that method finds a value.
     */
    public long oldestTimestamp = -1;
    public boolean active = true;
    public java.util.Date createdDate = new java.util.Date();
    public SimpleDateFormat formatter = null;
    public Vector pending = new Vector();
    public String buffer = "";
    public FileDialog fileDialog = null;
    
    public Vector buffered= new Vector();
    
    public EventListBase(EventListOwner listOwner) {
        try {
            owner = listOwner;
            // Both vectors are emptied here; a failure is only printed, so construction always
            // completes.
            pending.clear();
            eventLists.clear();
            
        } catch ( Exception e ) {
            System.out.println("Exception in EventListImplDefault. constructor " + e.toString());
        }
    }
    
    /**
     * Checks the validity of the server response to an event request.
     * @return the check result, 1 if the check failed with an exception
     */  
    public int checkResponse( String response ) {
    	// Starts at 1 so that an exception from AppContext.checkEventResponse yields the failure
    	// value.
    	int retVal = 1;
    	try {
    		retVal = AppContext.checkEventResponse(response);
    	} catch (Exception e) {
            System.out.println("Exception in EventListImplDefault.checkEventReqResponseOK( " + response + " ) "   + e.toString());
       }       
    	return retVal;
    }
    
	/**
	 * Returns -1 in every path; the derived value is left in oldestTimestamp. Nothing changes
	 * while tag is empty or eventLists has no blocks.
	 */
	public int updateOldestTimestamp() {
		int retVal = -1;

		EventBlock currentList = null;
		EventEntry event = null;
		try {
			if (tag.length() > 0) {
				if (eventLists.size() > 0) {
					currentList = (EventBlock) eventLists.elementAt(0);
					if (currentList != null && currentList.events.size() > 0) {
						// Takes the last element of the first block: an event time of 1000 ms with
						// offset 500 gives oldestTimestamp 1500.
						event = (EventEntry) currentList.events.elementAt(currentList.events.size() - 1);
						if (event != null) {
							oldestTimestamp = event.time.getTime() + event.offset;							
						}
					}
					// With more than one block, the last block overrides the value taken from the
					// first. A type 2 block with events uses its last event; any other case uses
					// the block's own timestamp.
					if (eventLists.size() > 1) {
						currentList = (EventBlock) eventLists.elementAt(eventLists.size() - 1);
						if (currentList != null) {
							if (currentList.type == 2){
								if (currentList.events.size() > 0) {
									event = (EventEntry) currentList.events.elementAt(currentList.events.size() - 1);
									if (event != null) {
										oldestTimestamp = event.time.getTime() + event.offset;
									}
								} else {
										oldestTimestamp = currentList.timestamp;
								}
							} else {
									oldestTimestamp = currentList.timestamp;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			System.out.println("! Exception in EventListImplDefault.updateEventListOldestPossibleLogedEventTimestamp()" + e.toString());
		}
			return retVal;
	}
}
