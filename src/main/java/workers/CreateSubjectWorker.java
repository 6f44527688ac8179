/*
 * Creates a subject, and each dotted prefix of its name, by posting one Subject XML document per
 * prefix. Its inputs live in static fields, which setAllValues fills from command-line arguments
 * or the setters fill one by one. Because every caller shares these fields, they must be set
 * before doPost(). A failure on the full name throws; failures on shorter prefixes are passed
 * over.
 */
package workers;

import engine.HttpClientConnector;
import engine.HttpClientConnector.POST_TYPE;
import engine.Statics;

import noNamespace.SubjectDocument;

import org.apache.xmlbeans.XmlException;

import runtime.TibbrHelperException;

public class CreateSubjectWorker 
{

	private CreateSubjectWorker(){}
	
	/**
	 * An empty string means unset, and doPost() rejects the call if name, description or scope is
	 * still empty.
	 */
	private static String name = "";
	private static String description = "";
	private static String scope = "";
	private static boolean allowChild = false;


	/**
	 * Post Method
	 * @param s The Command Line Arguments
	 * @return The subjectID
	 * @throws TibbrHelperException
	 */
	public static int doPost (String [] s) throws TibbrHelperException
	{
		// The int overload fills the fields from the arguments, posts, and then reads the numeric
		// id of the subject that came back.
		setAllValues(s);
		SubjectDocument subjectDoc = doPost();
		return subjectDoc.getSubject().getId().getIntValue();
	}

	/**
	 * Post Method
	 * @return The SubjectDocument Object
	 * @throws TibbrHelperException
	 */
	public static SubjectDocument doPost () throws TibbrHelperException	
	{

		// Statics.id is needed too, because it is sent as the subject's user id.
		if (	name.equals("") || 
				description.equals("") || 
				scope.equals("") || 
				Statics.id.equals(""))
		{
			throw new TibbrHelperException("No Values set..");
		}

		String url	 = Statics.getPostcreatesubjectUrl();
		url = url+ Statics.createAuthTokens();

		String response;
		SubjectDocument subject = null;
		
		// A name like a.b.c splits into [a, b, c]; a name without dots stays a single element.
		String[] elements = new String [] {name};
		if (name.contains(".")){
			elements = name.split("\\.");
		}

		String completeElement = "";
		int len  = elements.length;
		// Each pass lengthens the prefix, giving a, then a.b, then a.b.c, so each parent name is
		// posted before its child.
		for (int count=0; count<len;count++){
			
			if (count==0){
				
				completeElement += elements[count];
			}
			else{
				
				completeElement += "." + elements[count];
			}

			try 
			{
				subject = SubjectDocument.Factory.newInstance();
				subject.addNewSubject();				
				subject.getSubject().setName(completeElement);
				// Each prefix is sent as both the name and the description.
				subject.getSubject().setDescription(completeElement);
				subject.getSubject().addNewScope();
				subject.getSubject().getScope().setStringValue(scope);
				subject.getSubject().addNewUserId();
				subject.getSubject().getUserId().setStringValue(Statics.id);
				subject.getSubject().getUserId().setType("integer");
				subject.getSubject().addNewAllowChildren();
				subject.getSubject().getAllowChildren().setBooleanValue(allowChild);

				response = HttpClientConnector.execute(url, subject.xmlText(),POST_TYPE.POST);

				// On an empty reply, subject keeps the request document built in this pass; only
				// on the last pass is that an error.
				if (response.equals("")){
					
					if (count == (len-1)){						
						throw new TibbrHelperException("Subject [" + name + "] not created.");
					}
				}
				else{
					
					subject = SubjectDocument.Factory.parse(response);
				}
			}
			catch (XmlException e) {
				// An unparsable response is printed; like an empty one, it is an error only for the
				// full name, and a failed prefix is skipped.
				e.printStackTrace();
				if (count == (len-1)){
					throw new TibbrHelperException("Subject [" + name + "] not created.");
				}
			}
		}		
		// This is the parsed reply for the full name, because every failure on the last pass
		// throws.
		return subject;		
	}

	/**
	 * The method used from the commandLine
	 * Sets all values for the class
	 * @param args The commandline arguments
	 * @throws TibbrHelperException
	 */
	public static void setAllValues(String [] args) throws TibbrHelperException {

		// Exactly seven arguments are needed: index 4 is the name, also copied into description; 5
		// is the scope; 6 is the allow-children flag.
		if (args.length != 7){
			
			throw new TibbrHelperException("Incorrect arguments..");
		}

		name = args[4];
		description = args[4];
		scope = args[5];
		// new Boolean(String) gives true only for "true" in any letter case, and false for
		// anything else.
		allowChild = new Boolean(args[6]);
	}

	/**
	 * The setters skip argument checking but change the same shared fields that the next doPost()
	 * reads.
	 */
	public static void setName(String name) {

		CreateSubjectWorker.name = name;
	}
	public static void setDescription(String description) {

		CreateSubjectWorker.description = description;
	}
	public static void setScope(String scope) {

		CreateSubjectWorker.scope = scope;
	}
	public static void setAllowChild(boolean allowChild) {

		CreateSubjectWorker.allowChild = allowChild;
	}


}
