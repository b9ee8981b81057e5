/*
 * Reads process values from the server on demand. initRequest decides, from file content, settings
 * and an applet parameter, whether requests are active. updatePPO then prepares the request
 * through AppContext.requestHandler, posts the names in AppContext.ilrItems and hands the reply to
 * storeValues. storeValues pairs each <v> value in the reply with the next key of ilrItems, so the
 * request body and the parse both depend on the same key order. All state is static and shared by
 * every caller, including one lazily created ConnectionFactory and an error counter that
 * initRequest resets.
 */
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Sends instant list requests (ILR) to read PPO values from the server.
 * The requests are activated by the line "ILR=1, V.1.0" in the given content
 * or by the settings.
 *
 */
public class InstantListRequest {

  /**
   * Created on the first request and reused for every later one.
   */
  protected static ConnectionFactory connectionFactory = null;
  protected static boolean requestActive = false;

  protected static boolean firstLog = true;
  protected static int debugLevel = 1;
  /**
   * Counts reported request failures; once it reaches 30, later failures are only printed, with no
   * stack trace and no change of connection state.
   */
  protected static int errorCount = 0;

  public static void setRequestActive( boolean active) {
    requestActive = active;
  }

  public static boolean getRequestActive() {
    return requestActive;
  }

  /**
   * Call this before updatePPO. It resets logging state and deactivates requests, then reactivates
   * them if the content carries the marker line or the settings ask for it. Exceptions are printed
   * only when debugLevel is above 0.
   */
  public static void initRequest(String oldFileContent) {
    try {
      //check if debugLevel is set
      debugLevel = 1;
      errorCount = 0;
      firstLog = true;

      setRequestActive(false);
      try {
        // A missing or non-numeric ILR_debugLevel parameter is ignored, which keeps level 1.
        debugLevel = Integer.parseInt( AppContext.applet.getParameter("ILR_debugLevel").trim());
      } catch(Exception e) {}
      if( oldFileContent != null && oldFileContent.length() > 0){
    	  if( oldFileContent.indexOf("ILR=1, V.1.0") >= 0){
    		  setRequestActive(true);
	    	
    	  }
	      	      
	      if( debugLevel > 1){
	        System.out.println("SOAPIF: " + oldFileContent);
	      }
      }
      
      // Any one of ilrEnabled, ilrRequested or useCgiScripts activates requests even without the
      // marker.
      if( !getRequestActive() && AppContext.settings != null
    		 && (AppContext.settings.ilrEnabled || AppContext.settings.ilrRequested || AppContext.settings.useCgiScripts)){
    	  setRequestActive(true);
      }else
      if( !getRequestActive() && AppContext.settings != null){
    	  // Reached only when all three flags are false; the handler is initialized first, then
    	  // activation follows ilrEnabled as it reads after that call.
    	  if (AppContext.handlerInitialized == false)
    		  AppContext.requestHandler.initialize ();
    	  
    	  setRequestActive(AppContext.settings.ilrEnabled);
      }
    } catch( Exception e) {
      if( debugLevel > 0){
        e.printStackTrace();
      }
    }
  }

  /**
   * Does nothing while requests are inactive or when ilrItems is empty. lineNumber is only passed
   * on to the debug output of sendReadValuesRequest. A null reply means the send already reported
   * its failure, so no state changes here.
   */
  public static void updatePPO(String fileName, int lineNumber, Properties p) {
    byte[] ilrReadValuesResponse;
    String ilrValuesAsString;
    String errorText;

    try {
      if( getRequestActive() ) {
        // Prints the marker once per initRequest cycle.
        if( firstLog){
          firstLog = false;
          System.out.println("ILR=1, V.1.0");
        }
        
        fileName = AppContext.requestHandler.prepareRequest(fileName);
         //we add now the parameters to our InstantListRequest
        AppContext.requestHandler.addParameters(p);
        if(!AppContext.ilrItems.isEmpty()){
	        // ILR request the read_values at the server
          ilrReadValuesResponse = sendReadValuesRequest( fileName, lineNumber);
	        if( ilrReadValuesResponse != null) {
          	
	          ilrValuesAsString = new String( ilrReadValuesResponse);
	          
	          // The reply counts as valid only when it holds <body> and an <item_list> tag after
	          // position 0. Anything else marks the connection failed and, if messageLevel reaches
	          // minMessageLevel, shows a message.
	          if( ilrValuesAsString.indexOf("<body>") >= 0 && ilrValuesAsString.indexOf("<item_list>") > 0){
		          storeValues( ilrValuesAsString);

				  if (AppContext.settings != null)
	              AppContext.setConnectionState(AppContext.connectionOk, true, 0);
	          }else{
	          	  if( debugLevel > 0){
		            System.out.println("Failed to update PPOs on ILR request !\n Invalid response of the server!");
	          	  }
				    if (AppContext.settings != null){
		            	AppContext.setConnectionState(AppContext.connectionFailed, true, 1);
		            	if ( AppContext.settings.messageLevel >= AppContext.settings.minMessageLevel )
		            	{
		            		AppContext.showMessage("Failed to update PPOs on ILR request !\n Invalid response of the server!", 1);
		            	}
		            }
	          }
	        }
        }
      }
    } catch( Exception e) {
      errorText = "! Exception in InstantListRequest.updatePPO(), " + e.getMessage();
      if( debugLevel > 0){
        System.out.println( errorText);
      }
        if (AppContext.settings != null){
           AppContext.setConnectionState(AppContext.connectionFailed, true, 1);
            if ( AppContext.settings.messageLevel >= AppContext.settings.minMessageLevel )
            {
            	AppContext.showMessage(errorText, 1);
            }
		}
        if( debugLevel > 1){
          e.printStackTrace();
        }
    }
  }

  /**
   * Walks the reply left to right, cutting it after each tag it consumes. Example: keys A then B
   * and a reply containing <v>7</v><v>9</v> set A to 7 and B to 9. A <v> left over after the keys
   * run out stops the loop with a message. A <v> without a closing tag stops the loop only when
   * debugLevel is above 0; otherwise the search moves on to the next <v>.
   */
  public static void storeValues( String values) {
	  
    int posStart, posEnd;
    String sTag, 
           sVal;
    Enumeration keys;
    keys = AppContext.ilrItems.keys();

    while (((posStart = values.indexOf("<v>")) >= 0)){
      if( keys.hasMoreElements()){
        sTag = (String)keys.nextElement();
        values = values.substring( posStart + "<v>".length());
        if( (posEnd = values.indexOf("</v>")) >= 0){
          sVal = values.substring( 0, posEnd);
          values = values.substring( posEnd + "</v>".length());
          AppContext.setPpoValue(sTag, sVal);
        } else {
      	  
        	if( debugLevel > 0){
	          System.out.println("Failed to update PPOs on ILR request !\n Invalid response of the server!");
	          AppContext.showMessage("Failed to update PPOs on ILR request !\n Invalid response of the server!", 1);
	          break;
	        }
	      }
      } else {
     	  
    	  if( debugLevel > 0){
	        System.out.println("Failed to update PPOs on ILR request !\n Invalid response of the server!");
	        AppContext.showMessage("Failed to update PPOs on ILR request !\n Invalid response of the server!", 1);
	      }	
     	 
     	  break;
        
      }
    }
  }

  /**
   * Returns the raw reply bytes, or null when ilrItems is empty or any step throws.
   */
  public static byte[] sendReadValuesRequest( String fileName, int lineNumber){
  	 URL requestUrl = null;
     
    URLConnection connection = null;
  	
    String host, url = "";
    StringBuffer content;
    byte[] result = null;
    Enumeration keys;
    try {
      if( AppContext.ilrItems.size() > 0){
        host = AppContext.requestHandler.host;
        // The default target is the request handler's host with the .exe script. useCgiScripts
        // switches to .cgi, and a non-empty ilrHost replaces the host in either case; ilrHost is
        // consulted only when settings exist.
        url = AppContext.requestHandler.protocol + "//" + host + "/cgi-bin/ILRReadValues.exe";
        if( AppContext.settings != null){
          if( AppContext.settings.useCgiScripts){
            url = AppContext.requestHandler.protocol + "//" + host + "/cgi-bin/ILRReadValues.cgi";
          }
          if(AppContext.ilrHost.length()>0)
          {
	          url = AppContext.requestHandler.protocol + "//" + AppContext.ilrHost + "/" + "/cgi-bin/ILRReadValues.exe";
	          if( AppContext.settings.useCgiScripts){
	            url = AppContext.requestHandler.protocol + "//" + AppContext.ilrHost + "/" + "/cgi-bin/ILRReadValues.cgi";
	          }
          }
        }
    
        content = new StringBuffer( "");
        
        // The body is a header with version, client class name, client version, file name and item
        // count, followed by one <i><n>name</n></i> per ilrItems key in enumeration order.
        content.append( "<body>" +
                        "<version>1.0</version>" +
                        "<client>" + AppContext.applet.getClass().getName() + "</client>" +
                        "<client_ver>" + "5.15.0231" + "</client_ver>" +
                        "<file_name>" + fileName + "</file_name>" +
                        "<item_list_size>" + AppContext.ilrItems.size() + "</item_list_size>" +
                        "<item_list>"
                       );

        keys = AppContext.ilrItems.keys();
        while( keys.hasMoreElements()){
          content.append( "<i>" +
                          "<n>" + keys.nextElement() + "</n>" +
                          "</i>"
                         );
        }
        if(AppContext.debug)
        {
        	System.out.println("====>>>>>proceedIlrReadValues( " + fileName+ " , " + lineNumber + ") sbContent = " + content );
        }
        // Appended after the debug print, so the logged content lacks the closing tags.
        content.append( "</item_list></body>");

        requestUrl = new URL( url);
        if( requestUrl != null){
          if( connectionFactory == null){
            connectionFactory = new ConnectionFactory();
          }
          if( connectionFactory != null){
            connection = connectionFactory.openConnection( requestUrl);
            if( connection != null){
              connection.setRequestProperty("Content-Length", Integer.toString( content.length()));
              
              connectionFactory.writeContent( content.toString().getBytes(), connection);
              // Write, read and close run in this order on one connection; connection is then
              // nulled so the cleanup below does not close it a second time.
              result = connectionFactory.readResponse( connection);
              connectionFactory.closeConnection( connection);
              connection = null;
            }
          }
        }
      }
    } catch(Exception e) {
      System.out.println( "! Exception in InstantListRequest.proceedIlrReadValues(), " + e.toString());
      if( debugLevel > 0){
        // Detailed reporting and the failed connection state apply only to the first 30 errors
        // since the last initRequest, and are skipped at debugLevel 0.
        if( errorCount < 30){
          errorCount++;
          System.out.println( "! Exception in InstantListRequest.proceedIlrReadValues(), " + e.toString());
          
                    
            System.out.println("Failed to update PPOs on ILR request !");
            
            if (AppContext.settings != null){
            	AppContext.setConnectionState(AppContext.connectionFailed, true, 1);
            	if ( AppContext.settings.messageLevel >= AppContext.settings.minMessageLevel )
            	{
            		AppContext.showMessage("Failed to update PPOs on ILR request !", 1);
            	}
            }
			   
          if( debugLevel > 1){
            e.printStackTrace();
          }
        }
      }
    }
    
    try {
      // Closes a connection left open when an exception struck between opening and closing; errors
      // from the close are ignored.
      if( connection != null){
        connectionFactory.closeConnection( connection);
        connection = null;
      }
    } catch(Exception e) {}

    return result;
  }
}
