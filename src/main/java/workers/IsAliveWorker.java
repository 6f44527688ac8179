/*
 * Checks whether the service answers: a login request is built from the stored user and password
 * with remember-me set to the boolean true and handed to HttpClientConnector.isAlive at the login
 * URL.
 */
package workers;

import engine.HttpClientConnector;
import engine.Statics;

import noNamespace.LoginRequestDocument.LoginRequest;
import noNamespace.LoginRequestDocument.LoginRequest.Params;

import runtime.TibbrHelperException;

public class IsAliveWorker {

	private IsAliveWorker(){}
	
	/**
	 * Post Method
	 * @return The response for isAlive
	 * @throws TibbrHelperException
	 */
	public static boolean doPost() throws TibbrHelperException {

		String url	= Statics.getLoginUrl();
		LoginRequest loginRequest = LoginRequest.Factory.newInstance();
		Params params = loginRequest.addNewParams();

		params.setLogin(Statics.user);
		params.setPassword(Statics.pass);
		
		Params.RememberMe rememberMe = params.addNewRememberMe();
		rememberMe.setType("boolean");
		rememberMe.setStringValue("true");
	
		// The request goes out in its toString form, and the result is whatever isAlive reports.
		return HttpClientConnector.isAlive(url, loginRequest.toString());
	}
}
