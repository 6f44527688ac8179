/*
 * Logs in with a GET to the login URL plus the login parameters, parses the User reply, and stores
 * its auth token and id in Statics, where later workers read them.
 */
package workers;

import engine.HttpClientConnector;
import engine.HttpClientConnector.POST_TYPE;
import engine.Statics;

import noNamespace.UserDocument;

import runtime.TibbrHelperException;

public class LoginUserWorker
{

	private LoginUserWorker(){}
	
	/**
	 * Post Method
	 * @return The UserDocument Object
	 * @throws TibbrHelperException
	 */
	public static UserDocument doLogin() throws TibbrHelperException
	{

		String url = Statics.getLoginUrl();
		url = url + Statics.getLoginParams();
 
		String loginResponse;
		UserDocument userDoc = null;

		try 
		{
			loginResponse = HttpClientConnector.execute(url, null,POST_TYPE.GET);
			userDoc = UserDocument.Factory.parse(loginResponse);
			// A parse error or missing field is only printed, so the caller gets null or a
			// document whose values may not have been stored.
			Statics.authToken = userDoc.getUser().getAuthToken().getStringValue();
			Statics.id = userDoc.getUser().getId().getStringValue();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return userDoc;
	}

	
}
