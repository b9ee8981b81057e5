/*
 * Loads an alarm list for offline use in chunks, driven by repeated checkAndLoad calls through the
 * inherited loadState. State 1 clears the loader buffers, resets its stall counters, fixes the
 * target count and moves to 2. Each call in state 2 fetches one chunk and moves to 3 once the
 * target is reached or nothing more loads. State 4 resets the counters and moves to 5. Every
 * loader access casts list to AlarmListLoader; with any other list type the helpers return 0 or do
 * nothing.
 */
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class OfflineLoadableAlarmList extends OfflineLoadable {

	@Override
	public int checkAndLoad (Object param1, Object param2 ) {
		
		int result = 0;
		try {
			// Only lists implementing IMasterAlarmList are loaded; otherwise 0 is returned and
			// loadState is left as it is.
			if( list!=null && list instanceof IMasterAlarmList) {
				result =  checkNLoadOfflineAlarmList();
			}

		} catch ( Exception e) {
			System.out.println ("! Exception OfflineLoadableAlarmList.checkNLoadOfflineDatas() " + e.getMessage());
		}
		return result;
	}	
	
	
	public void clearLoadBuffer()  {		
		try {
			if (list!=null && list instanceof AlarmListLoader) {
				
				AlarmListLoader loader = (AlarmListLoader)list;
				if( loader.loadedProperties!=null) {
					loader.loadedProperties.clear();
				}
				if( loader.loadedDatas!=null) {
					loader.loadedDatas.removeAllElements();
				}				
			}
		} catch ( Exception e) {
			System.out.println ("! Exception OfflineLoadableAlarmList.clearsLoadDatasDestinationBuffer() " + e.getMessage());
		}
	}
	
	// this method reinitializes the last index requested for loading datas additional value
		public void resetLoadState() {			
			try {
				if (list!=null && list instanceof AlarmListLoader) {
					AlarmListLoader loader = (AlarmListLoader)list;
					loader.lastEndIndex = -1;
					loader.sameEndIndexCount = 0;
					loader.lastLoadKey = "";
				}
			} catch ( Exception e) {
				System.out.println ("! Exception OfflineLoadableAlarmList.reinitsLastLoadDatasNr() "  + e.getMessage());
			}
		}
		
		@Override
		public int getYetLoadedDatas() {
			
			int result = 0;
			try {			
				  if ( list!=null && list instanceof AlarmListLoader) {
					  AlarmListLoader loader = (AlarmListLoader)list;
					  if( loader.loadedProperties!=null) { 
						  result = loader.loadedProperties.size();
					  } else {
						  if (loader.loadedDatas!=null) {
							  result = loader.loadedDatas.size();
				}
			}
		}
			} catch ( Exception e) {
				System.out.println ("! Exception OfflineLoadableAlarmList.getYetLoadedDatas() " + e.getMessage());
			}
			return result;
		}
		
		/**
		 * Tries to load the next possible datas.<br>
		 * All possible datas are loaded in multiple requests, each one with at most
		 * getMaxPossibleDatasInLoadStep() datas.
		 * @return
		 * 1 if it is possible to load at least one more data,
		 * 0 if there was an Exception or 
		 * no more datas could be loaded.  
		 */
		public int loadNextPossibleDatas () {

			int result = 0;
			int nextToLoadStartIndex = 0;
			int nextToLoadEndIndex=0;
			Properties temporaryProperties = null;
			Enumeration e = null;
			String key = "";
			Vector vTemp = null;
			try {
				if ( list ==null || !(list instanceof AlarmListLoader) ) {
					return result;
				}
				
				AlarmListLoader loader = (AlarmListLoader)list;
				loader.loading = true;
				// Chunks run downward from the top of the target range. Example: with a target of
				// 100, 30 already loaded and a step of 20, end is 69 and start is 50. With 90
				// loaded, end is 9 and the start of -10 is clamped to 0.
				nextToLoadEndIndex = getMaxDatasToLoad() -1 - getYetLoadedDatas();
				if ( nextToLoadEndIndex < 0 ) {
					return  0;
				}					
				nextToLoadStartIndex = nextToLoadEndIndex - getMaxPossibleDatasInLoadStep() + 1;
				if ( nextToLoadStartIndex < 0 ) {
					nextToLoadStartIndex = 0;
				}
				// Guards against chunks that add nothing: the fifth repeat in a row of the same
				// end index clears the guard and returns 0, which ends the load.
				if(nextToLoadEndIndex == loader.lastEndIndex) {
					loader.sameEndIndexCount++;
					if ( loader.sameEndIndexCount >=5) {    
						System.out.println("Error OfflineLoadableAlarmList.loadNextPossibleDatas() 5th consecutive request with same end Index so exits to avoid indefinit loops! for nextToLoadEndIndex = " + nextToLoadEndIndex);
						loader.lastEndIndex = -1;
						loader.sameEndIndexCount = 0;					
						return 0;   
					}				
				} else {
					loader.sameEndIndexCount=0;
					loader.lastEndIndex = nextToLoadEndIndex;					
				}
				// Property results are merged key by key, skipping null values. Records are
				// fetched with loadDatas and appended only when loadProperties returns null.
				temporaryProperties = loader.loadProperties( nextToLoadStartIndex, nextToLoadEndIndex );
				if ( temporaryProperties != null ) { 
					e = temporaryProperties.keys();
					while( e.hasMoreElements()) {
						key = (String) e.nextElement();
						if( temporaryProperties.get( key) != null ){
							loader.loadedProperties.put( key, temporaryProperties.get( key) );
						}
					}
				} else {					
					vTemp = loader.loadDatas(nextToLoadStartIndex, nextToLoadEndIndex, -1);
					if ( vTemp !=null ) {
							for ( int i = 0; i < vTemp.size() ; i++ ) {
								loader.loadedDatas.addElement( vTemp.elementAt( i ));
							} 
					} 
				}			

				// The count is read again after the merge; 1 asks the caller for another call.
				if ( getYetLoadedDatas() < getMaxDatasToLoad()) {
					return 1;
				} else {
					return 0;
				}

			} catch ( Exception e1 ) {
				System.out.println("! Exception OfflineLoadableAlarmList.loadNextPossibleDatas() " + e1.getMessage());
			}
			return result;
		}
		
		public  int getMaxPossibleDatasInLoadStep(){
			int result = 0; 
			try {
				if ( list!=null && list instanceof AlarmListLoader) {
					AlarmListLoader loader = (AlarmListLoader)list;
					result = loader.maxDatasInLoadStep;
				}
			} catch ( Exception e) {
				System.out.println ("! Exception OfflineLoadableAlarmList.getMaxPossibleDatasInLoadStep() " + e.getMessage());
			}
			return result;			
		}
		
		/**
		 * updates the number of datas to load
		 * with the actual value of the maximum of datas to load.
		 */
		public void fixMaxToLoadDatas() {
			try {
				if (list!=null && list instanceof AlarmListLoader) {
					AlarmListLoader loader = (AlarmListLoader)list;
					// Takes a snapshot of the current maximum, so a change to maxDatasToLoad
					// during a run does not move the target until the next preparation.
					loader.nbrOfDatasToLoad = loader.maxDatasToLoad;
				}
			} catch ( Exception e) {
				System.out.println ("! Exception OfflineLoadableAlarmList.fixMaxToLoadDatas() " + e.getMessage());
			}
		}
	
		@Override
		public int getMaxDatasToLoad() {
			int result = 0;
			try {
				if ( list!=null && list instanceof AlarmListLoader) {
					result = ((AlarmListLoader)list).nbrOfDatasToLoad;
				}
			} catch ( Exception e) {
				System.out.println ("! Exception OfflineLoadableAlarmList.getMaxDatasToLoad() " + e.getMessage());
			}
			return result;
		}
				
		/**
		 * Returns the chunk result in state 2 and 0 in every other state. The preparation call in
		 * state 1 loads nothing; loading starts with the next call.
		 */
		public int checkNLoadOfflineAlarmList(  ) {
			
			int result = 0;
			try {
					if ( list == null ) {
						loadState = 0;
						return result;
					}
						
					if ( !( list instanceof IMasterAlarmList)) {
						loadState = 0;
						return result;
					}
					
					if (	loadState == 2) {
						// A target of 0 loads nothing and result stays 0, so the check below moves
						// straight to state 3.
						if ( getMaxDatasToLoad() > 0 ) {
								if ( getYetLoadedDatas() < getMaxDatasToLoad() ) {
									result = loadNextPossibleDatas(); 
									updateView();
						}
					}
						
						if	(getYetLoadedDatas() >= getMaxDatasToLoad() || result <=0 )  {
							loadState = 3;
							return result;
						}
							
				}
				// first call: prepare the loading
				if ( loadState == 1 ) {
					clearLoadBuffer(); 
					resetLoadState();
					fixMaxToLoadDatas();
					updateView();
					loadState = 2;
				}
			
				else 	
				if ( loadState == 4 ) {
					resetLoadState();
					loadState = 5;
				}
				
			} catch ( Exception e) {
				System.out.println("! Exception OfflineLoadableAlarmList.checkNLoadOfflineAlarmList() "  + e.getMessage());
			}
			
			return result;
		}
		
	}
