/*
 * Looks up the user to impersonate, named in argument 5, with a GET to the impersonation URL plus
 * auth tokens and parameters. The reply is parsed as a User document; any failure is printed and
 * null is returned.
 */
package workers;

import engine.HttpClientConnector;
import engine.HttpClientConnector.POST_TYPE;
import engine.Statics;

import noNamespace.UserDocument;

import runtime.TibbrHelperException;

public class ImpersonateWorker {

	private ImpersonateWorker(){}
	
	/**
	 * Post Method
	 * @param args The Commandline arguments
	 * @return The impersonateUserDocument
	 * @throws TibbrHelperException
	 */
	public static UserDocument doPost(String [] args) throws TibbrHelperException{

		String impersonateUser = args[5];

		String url	= Statics.getImpersonateUrl();
		String params = Statics.impersonateUserParams;
		UserDocument userDoc = null;

		url = url+ Statics.createAuthTokens();
		url = url + params;

		// replace swaps every NNN occurrence in the assembled URL, not just the first.
		url= url.replace("NNN",impersonateUser);

		try {
			String response = HttpClientConnector.execute(url, null,POST_TYPE.GET);
			userDoc = UserDocument.Factory.parse(response);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return userDoc;
	}


}
