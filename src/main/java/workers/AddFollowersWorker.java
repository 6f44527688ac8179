/*
 * Subscribes a list of users to a subject: placeholders in the Statics URL and parameter templates
 * are filled from the arguments, auth tokens and parameters are appended to the URL, and a PUT
 * with no body is sent.
 */
package workers;

import engine.HttpClientConnector;
import engine.HttpClientConnector.POST_TYPE;
import engine.Statics;

import runtime.TibbrHelperException;

public class AddFollowersWorker {
	
	private AddFollowersWorker(){}
	
	/**
	 * Post Method
	 * @param args The Command Line Arguments
	 * @throws TibbrHelperException
	 */
	public static void doPost(String [] args) throws TibbrHelperException{

		String subject			= args[4]; 
		String listOfNames		= args[5]; 

		// Statics.id, which LoginUserWorker.doLogin stores, fills the XXX placeholder, so login
		// has to run first.
		String url = Statics.getSubscribeusersUrl().replace("XXX", Statics.id);
		String params=Statics.subscibeUsersParams;
		params=params.replace("LLL",listOfNames);
		params=params.replace("SSS", subject);

		url = url + Statics.createAuthTokens();
		url = url + params;
		HttpClientConnector.execute(url, null,POST_TYPE.PUT);

	}
}
