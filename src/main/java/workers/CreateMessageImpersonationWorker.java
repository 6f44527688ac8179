/*
 * Posts a message on behalf of another user: the message URL gets auth tokens and the
 * impersonation parameters, a Message XML document addressed to the target is sent, and the reply
 * is parsed back into a Message document; any failure is printed and null is returned.
 */
package workers;

import java.util.regex.Matcher;

import engine.HttpClientConnector;
import engine.HttpClientConnector.POST_TYPE;
import engine.Statics;

import noNamespace.MessageDocument;

import org.apache.xmlbeans.XmlException;

import runtime.TibbrHelperException;

public class CreateMessageImpersonationWorker {

	private CreateMessageImpersonationWorker(){}

	/**
	 * Post Method
	 * @param s The Command Line Arguments
	 * @return The response
	 * @throws TibbrHelperException
	 */
	public static MessageDocument doPost(String []  s) throws TibbrHelperException{

		String target 			= s [4]; 
		String message 			= s [5]; 
		String userTarget 		= s [6]; 

		String url = Statics.getPostmessageUrl();
		url=url + Statics.createAuthTokens();
		url=url+Statics.postMessageImpParams;
		// quoteReplacement stops a $ or \ in the user name from being read as a group reference by
		// replaceFirst, which swaps only the first NNN.
		url=url.replaceFirst("NNN", Matcher.quoteReplacement(userTarget));

		MessageDocument mSend = MessageDocument.Factory.newInstance();
		mSend.addNewMessage();
		MessageDocument mDoc = null;
		String response = "";

		try {
			// The content becomes "@target message"; for example, target dev and message hi give
			// "@dev hi".
			mSend.getMessage().setContent("@"+target+" "+message);
			mSend.getMessage().addNewParentId();
			// The parent id element is present but nil.
			mSend.getMessage().getParentId().setNil(true);
			response = HttpClientConnector.execute(url, mSend.xmlText(),POST_TYPE.POST);
			mDoc = MessageDocument.Factory.parse(response);
		} 
		catch (XmlException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return mDoc;

	}	
}
