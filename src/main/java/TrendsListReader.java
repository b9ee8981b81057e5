/*
 * Sends trend commands through AppContext.cgiReader and parses the trends list configuration
 * reply. Each request method builds a relative command and prefixes "trendingAlarming.dll?" when
 * the platform settings allow direct DLL reads. The request is sent only when cgiBaseUrl and
 * cgiReader are both non-null, and the trimmed reply goes through the inherited handleCgiResult,
 * where -1 means an error reply. readNUpdateTrendsListCfg clears the configuration fields before
 * asking, then hands the reply to parseTrendsListConfig, which fills the fields and sets loaded.
 */
import java.util.StringTokenizer;
import java.util.Vector;

public class TrendsListReader extends CgiRequestBase {
  boolean loaded = false;
  
  public TrendsListReader() {
    this.loaded = false;
  }
  
  /**
   * Returns true unless handleCgiResult reports -1 or an exception is thrown.
   */
  public boolean restartTargetTrending() {
    boolean func_result = false;
    String cgiCommandStr = "cgi-bin/trend.exe?trendsList=0&action=reinitTrending";
    String recievedStr = "";
    try {
	  // When the base URL or reader is null, no request is sent and recievedStr stays empty for
	  // the check below.
	  if(AppContext.cgiBaseUrl != null)
      {
		    if(AppContext.platformSettings != null && AppContext.platformSettings.canReadDllDirectly)
		    {
		      cgiCommandStr = "trendingAlarming.dll?" + cgiCommandStr;
		    }
      if(AppContext.cgiReader != null)
      {
        recievedStr = AppContext.cgiReader.readCgiRequest(cgiCommandStr);
      }
    }
      if(handleCgiResult(recievedStr.trim()) == -1) {
        System.out.println("! ERROR in MOFTReaderTrendsList.restartTargetTrending() cgi request returned error string " + recievedStr);
      } else {
        func_result = true;
      }
    } catch (Exception except) {
      System.out.println("! Exception in MOFTReaderTrendsList.restartTargetTrending()" + except.toString());
    }
    return func_result;
  }
  
  /**
   * Same request pattern as restartTargetTrending with the clear action; true unless the reply
   * checks as -1 or an exception occurs.
   */
  public boolean clearTargetTrendsLogFiles() {
    boolean func_result = false;
    String cgiCommandStr = "cgi-bin/trend.exe?trendsList=0&action=clearTrdLogFiles";
    String recievedStr = "";
    try {
	  if(AppContext.cgiBaseUrl != null)
      {
		    if(AppContext.platformSettings != null && AppContext.platformSettings.canReadDllDirectly)
		    {
		      cgiCommandStr = "trendingAlarming.dll?" + cgiCommandStr;
		    }
      if(AppContext.cgiReader != null)
      {
        recievedStr = AppContext.cgiReader.readCgiRequest(cgiCommandStr);
      }
    }
      if(handleCgiResult(recievedStr.trim()) == -1) {
        System.out.println("! ERROR in MOFTReaderTrendsList.clearTargetTrendsLogFiles() cgi request returned error string " + recievedStr);
      } else {
        func_result = true;
      }
    } catch (Exception except) {
      System.out.println("! Exception in MOFTReaderTrendsList.clearTargetTrendsLogFiles()" + except.toString());
    }
    return func_result;
  }
  
  public String versionString = "";
  public String trendsListName = "";
  /**
   * Starts at the inherited defaultBlockSize and returns to it at each configuration read.
   */
  public int blockSize = defaultBlockSize;
  public int trendCount = 0;
  public Vector trendNames = new Vector();

  /**
   * Returns -1 on an error reply or exception, else the parse result (1 or 0). Fields are cleared
   * first, so a failed read leaves an empty configuration with loaded false.
   */
  public int readNUpdateTrendsListCfg() {
    int func_result = -1;
    //reset the configuration before reading it again
    this.versionString = "";
    this.blockSize = defaultBlockSize;
    this.trendCount = 0;
    this.trendsListName = "";
    trendNames.removeAllElements();
    loaded = false;
    String cgiCommandStr = "cgi-bin/trend.exe?trendsList=0&action=config";
    String recievedStr = "";
    try {
	  if(AppContext.cgiBaseUrl != null)
      {
		    if(AppContext.platformSettings != null && AppContext.platformSettings.canReadDllDirectly)
		    {
		      cgiCommandStr = "trendingAlarming.dll?" + cgiCommandStr;
		    }
      if(AppContext.cgiReader != null)
      {
        recievedStr = AppContext.cgiReader.readCgiRequest(cgiCommandStr);
      }
    }
      if(handleCgiResult(recievedStr.trim()) == -1) {
        System.out.println("! ERROR in MOFTReaderTrendsList.readNUpdateTrendsListCfg() cgi request returned error string " + recievedStr);
      } else func_result = parseTrendsListConfig(recievedStr);
    } catch (Exception except) {
      System.out.println("! Exception in MOFTReaderTrendsList.readNUpdateTrendsListCfg()" + except.toString());
    }
    return func_result;
  }
  
  /** Parses "version;listName;blockSize;trendCount;name1;name2;..." and returns 1 on success, 0 for nothing to parse. */
  public int parseTrendsListConfig(String recievedStr) {
    int func_result = -1;
    StringTokenizer varTokens;
    String tempStr = "";
    int x = 0;
    try {
      // A null reply returns 0 and leaves every field untouched.
      if(recievedStr == null) {
        return 0; //no update and no error
      }
      if(recievedStr.trim().length() > 0) {
        if(handleCgiResult(recievedStr.trim()) == -1) {
          System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() cgi request error string " + recievedStr + " so tries open cgi request again");
          func_result = -1;
        }
        // StringTokenizer returns no empty tokens, so ";;" collapses and later values shift left.
        // Example: "1.0;List;64;2;T1;T2" gives version 1.0, name List, blockSize 64, trendCount 2,
        // names T1 and T2.
        varTokens = new StringTokenizer(recievedStr, ";");
        if(varTokens.hasMoreTokens()) {
          this.versionString = varTokens.nextToken();
        } else {
          System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() should read version string found no token in string to parse " + recievedStr);
        }
        if(varTokens.hasMoreTokens()) {
          this.trendsListName = varTokens.nextToken();
        } else {
          System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() should read trdsListNameStr string found no token in string to parse " + recievedStr);
        }
        tempStr = "";
        if(varTokens.hasMoreTokens()) {
          tempStr = varTokens.nextToken();
          // A blank or non-numeric token keeps the earlier blockSize, which is defaultBlockSize
          // after a reset.
          if(tempStr.trim().length() > 0) {
            try {
              blockSize = Integer.parseInt(tempStr.trim());
            } catch (Exception exc) {
              System.out.println("! Exception in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() while converting integer token in string to parse " + recievedStr + exc.toString());
            }
          } else {
            System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() should read trdsListReadCfgBlockSize found no token in string to parse " + recievedStr);
          }
        } else {
          System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() should read trdsListReadCfgBlockSize found no token in string to parse " + recievedStr);
        }
        tempStr = "";
        if(varTokens.hasMoreTokens()) {
          tempStr = varTokens.nextToken();
          if(tempStr.trim().length() > 0) {
            try {
              trendCount = Integer.parseInt(tempStr.trim());
            } catch (Exception exc) {
              System.out.println("! Exception in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() while converting integer token in string to parse " + recievedStr + exc.toString());
            }
          } else {
            System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() should read trdsListReadCfgNbrTrends found no token in string to parse " + recievedStr);
          }
        } else {
          System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() should read trdsListReadCfgNbrTrends found no token in string to parse " + recievedStr);
        }
        String trendLongName = "";
        // Names are appended, and only readNUpdateTrendsListCfg empties trendNames. A missing name
        // is logged and skipped, so the list can be shorter than trendCount; tokens after the last
        // expected name are ignored.
        for(x = 0; x < trendCount; x++) {
          if(varTokens.hasMoreTokens()) {
            trendLongName = varTokens.nextToken();
            trendNames.addElement(trendLongName);
          } else {
            System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() should read trend [ " + x + "]  name but found no token in string to parse " + recievedStr);
          }
        }
        // Set whenever the reply is non-blank, even if some fields were missing.
        loaded = true;
        func_result = 1;
      } else {
        // A blank reply returns 0 without touching the fields.
        func_result = 0;
      }
    } catch (Exception except) {
      System.out.println("! Exception in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr()" + except.toString());
    }
    return func_result;
  }
}
