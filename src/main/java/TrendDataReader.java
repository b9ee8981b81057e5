/*
 * Fetches one block of trend samples from the server and parses them into resultValues.
 * loadTrendData builds a query from the trend number and the load window held in the public
 * fields, then sends it through AppContext.requestHandler. On an accepted reply it calls
 * parseResultString, which records the last timestamp read so the next request can continue from
 * there. resetState returns the fields to the ReaderBase defaults.
 */
import java.util.StringTokenizer;

public class TrendDataReader extends ReaderBase {
	public int loadedCount = 0;
	public int status=0;
	public String loadType=ReaderBase.defaultLoadType;
	public int nbrOfPoints=-1;
	public TimeValue startTime=new TimeValue();
	public TimeValue endTime=new TimeValue();
	public String lastLoadedTimestamp=ReaderBase.defaultLastLoadedTimestamp;
	public String currentLine=ReaderBase.defaultLine;

	TrendParams params = null;
	
	public TrendDataReader( TrendParams oTrendParameter) {
		params = oTrendParameter;
		startTime.mode = TimeValue.defaultMode;
		endTime.mode = TimeValue.defaultMode;
		startTime.millis= ReaderBase.defaultTimestamp;
		endTime.millis= ReaderBase.defaultTimestamp;
		lastLoadedTimestamp=ReaderBase.defaultLastLoadedTimestamp;
		currentLine=ReaderBase.defaultLine;
		
	}
	
	/**
	 * Resets only the millis of startTime and endTime; the mode set by the constructor stays.
	 */
	public void resetState() {
		try {
			loadedCount = 0;
			status=0;
			loadType=ReaderBase.defaultLoadType;
			nbrOfPoints=-1;
			startTime.millis= ReaderBase.defaultTimestamp;
			endTime.millis= ReaderBase.defaultTimestamp;
			lastLoadedTimestamp=ReaderBase.defaultLastLoadedTimestamp;
			currentLine=ReaderBase.defaultLine;
		} catch (Exception e) {
			System.out.println("! MOFTReaderTrendDatas.InitNoLoad() failed, " + e.toString());
		}	}
	
	public int loadTrendData(){
		int retVal = 0;
		String strStoredPPOName="";
		try {
			if(params == null){
				System.out.println("! Error in MOFTReaderTrendDatas.loadOFTBlockNParseResultStr() myMOFTReaderTrendParams is null ");
			}else 
			if(params.trendIdentifier.length() > 0){

		      	String strReq = "cgi-bin/trend.exe?trendNr=";
		      	
		      	String strTrendNr = params.trendIdentifier;
		      	
		      	// A config from TrendConfig.find with a non-empty trendNr wins. The
		      	// AppContext.trendConfigs map is consulted only when find returns null; otherwise
		      	// the identifier is sent as given.
		      	TrendConfig trendConfig = TrendConfig.find(strTrendNr);
		      	
		      	if(trendConfig!=null)
		      	{
		      		if(trendConfig.trendNr.length()>0)
		      		{
		      			strTrendNr = trendConfig.trendNr;
		      		}
		      	}		      		      	
		      	else
		      	if(AppContext.trendConfigs!=null && AppContext.trendConfigs.containsKey(strTrendNr))
		      	{
		      		TrendConfig storedTrendConfig = (TrendConfig) AppContext.trendConfigs.get(strTrendNr);
		      		if(storedTrendConfig!=null)
		      		{
		      			if(storedTrendConfig.trendNr.length()>0)
		      			{
		      				strTrendNr = storedTrendConfig.trendNr;
		      			}		      				
		      		}
		      	}

				strReq = strReq + strTrendNr;


				strReq += "&action=loadTrend";					
				strReq+="&loadType="+ loadType;
				// Timestamps go out in hexadecimal, for example 255 ms as ff.
				String startTimestampHexStr = Long.toHexString(startTime.millis);
				String endTimestampHexStr = Long.toHexString(endTime.millis);
				strReq+="&startTimestamp=" + startTimestampHexStr;
				strReq+="&endTimestamp=" + endTimestampHexStr;			
				strReq+="&nbrOfPoints=" + Integer.toString( nbrOfPoints);
				strReq+="&lastLoadedTimestamp="+ lastLoadedTimestamp; 
				String strResult = "";
				// Without an applet or a handler the reply stays empty and is still passed to
				// checkResultString.
				if(AppContext.applet!=null)
				{
				    if(AppContext.settings!=null)
				    {
					    // useDllRequests puts the DLL entry point in front of the whole query.
					    if(AppContext.settings.useDllRequests){
					    	strReq="trendingAlarming.dll?" + strReq;
					    }
				    }
				    
					if(AppContext.requestHandler!=null)
				    {
					    strResult = AppContext.requestHandler.sendRequest(strReq);
				    }
					
					
				}
				
				if( checkResultString(strResult.trim()) ==-1){				
					System.out.println("! ERROR in MOFTReaderTrendDatas.loadOFTBlockNParseResultStr() cgi request returned error string " + strResult );
					retVal = -1;
				}else{
				
					// parseResultString as shown returns 0 in every path, so any reply that
					// checkResultString accepts yields 1.
					if( parseResultString(strResult) !=-1){
						retVal=1;
					}
				}				
				
			}else{
				System.out.println("! Error in MOFTReaderTrendDatas.loadOFTBlockNParseResultStr() myMOFTReaderTrendParams trdIdentifier string is empty ");
			}
		} catch (Exception e) {
			System.out.println("! Exception in MOFTReaderTrendDatas.loadOFTBlockNParseResultStr() for PPORequestName : " + strStoredPPOName + "  " + e.toString());
		}
		
		return retVal;
		
	}
	
	
	/**
	 * Clears resultValues and refills it with one label and value pair per record. Lines are split
	 * on CR, LF and form feed, then on semicolons; StringTokenizer skips empty tokens.
	 */
	public int parseResultString( String strToParse){
		int retVal = 0;
		if(AppContext.debug)
		{
			System.out.println("MOFTReaderTrendDatas parseResultString strToParse = " + strToParse);
		}
		resultValues.removeAllElements();
		String strAliasName ="";
		String strTimestamp="";
		String strValue="";
		if(strToParse==null)
			return retVal;		
		if(strToParse.trim().length() <= 0)			
			return retVal;
		try {
			StringTokenizer str = new StringTokenizer( strToParse, "\r\n\f");
			String oneLine="";
			
			while( str.hasMoreTokens()){
				oneLine = str.nextToken();
				currentLine = oneLine;
				if( oneLine.trim().length()>0) {//-------------------- BEGIN if( oneLine.trim().length>0)
					// Records are read as groups of up to three tokens: timestamp, value and an
					// optional alias. Example: t1;5;A adds A and 5 and switches labelMode to
					// alias. A trailing token with no value after it is dropped.
					StringTokenizer strOneLine = new StringTokenizer(oneLine, ";");				
					while(strOneLine.hasMoreTokens()){
						strTimestamp = strOneLine.nextToken();
						if(strOneLine.hasMoreTokens()){
							// Only records that have a value update lastLoadedTimestamp; the last
							// such record wins and is sent with the next request.
							lastLoadedTimestamp = strTimestamp;
							strValue = strOneLine.nextToken();
							
							if( strOneLine.hasMoreTokens())
							{
								strAliasName = strOneLine.nextToken();
								// Once switched, labelMode stays in alias mode globally, so later
								// records without an alias add an empty label.
								if(strAliasName.trim().length() > 0)
									AppContext.labelMode = AppContext.aliasLabelMode;
							}
							
							if(AppContext.labelMode == AppContext.aliasLabelMode)							
							{
								resultValues.addElement( strAliasName);
							} 
							else
							{
								resultValues.addElement( strTimestamp );
							}
							resultValues.addElement( strValue);				
						}//END if( strOneLine.hasMoreTokens())
						strTimestamp="";
						strValue="";
						strAliasName = "";
					}//END while(strOneLine.hasMoreTokens())
				}//-------------------- END if( oneLine.trim().length>0)					
			}//END while( str.hasMoreTokens())
		}catch(Exception e){
			System.out.println("! Exception in MOFTReaderTrendDatas.parseResultString() for strToParse : " + strToParse + "  " + e.toString() ) ;
		}	
		return retVal;
	}


	
}
