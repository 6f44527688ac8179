/*
 * Runs one CREATE_MESSAGE call through TibbrHelper.callOut with fixed server settings and prints
 * the returned code.
 */
package runtime;

import engine.TibbrCommands;

public class Test {
	
	public static void main(String[] args) {
		
		  
		try {
	
			int callOut = TibbrHelper.callOut(TibbrCommands.WORK.CREATE_MESSAGE, "http://10.100.83.174", "tibbradmin", "<password>", "hill", "message from test");
			
			System.out.println(callOut);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		
	}

}
