/*
 * Posts a message without impersonation: auth tokens are appended to the message URL, and a
 * Message XML document addressed to the tag in argument 4 is sent. The reply is parsed into a
 * Message document, and any failure is printed, with null returned.
 */
package workers;

import engine.HttpClientConnector;
import engine.HttpClientConnector.POST_TYPE;
import engine.Statics;

import noNamespace.MessageDocument;

import org.apache.xmlbeans.XmlException;

import runtime.TibbrHelperException;

public class CreateMessageWorker {

	private CreateMessageWorker(){}
	
	/**
	 * Post Method
	 * @param s The Command Line Arguments
	 * @return The response
	 * @throws TibbrHelperException
	 */
	public static MessageDocument doPost(String []  s) throws TibbrHelperException{

		// Message					= s [5]
		// TagName					= s [4]
		
		String target 			= s [4]; 
		String message 			= s [5]; 
		
		String url = Statics.getPostmessageUrl();
		url=url+ Statics.createAuthTokens();
		MessageDocument mSend = MessageDocument.Factory.newInstance();
		mSend.addNewMessage();
		MessageDocument mDoc = null;
		String response = "";
		
		try {
			// Argument 4 is prefixed with @ before the text, so tag ops and text ping send "@ops
			// ping".
			mSend.getMessage().setContent("@"+target+" "+message);
			mSend.getMessage().addNewParentId();
			mSend.getMessage().getParentId().setNil(true);
			response = HttpClientConnector.execute(url, mSend.xmlText(),POST_TYPE.POST);
			mDoc = MessageDocument.Factory.parse(response);
		} catch (XmlException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stays null if the call threw or the reply was not valid Message XML.
		return mDoc;

	}	

}
