/*
 * Exposes a contact record to scripts as the Contact class. Most scalar fields, such as id,
 * displayName, nickName and note, accept any script value and store String.valueOf of it. List
 * fields (phoneNumbers, emails, addresses, ims, organizations, photos, categories, urls) take and
 * return NativeArray objects as they are. save, remove and clone are static varargs functions that
 * pass the calling object and the raw arguments to the matching Contact static methods.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Function;

import app.bridge.Contact;
import app.bridge.ContactName;

public class JsContact extends Contact {

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	@Override
	public String getClassName() {
		return "Contact";
	}

	/**
	 * Any script value is turned into text, so setting id to null stores the text "null" rather
	 * than clearing it.
	 */
	public void jsSet_id(Object pId){
		super.setId(String.valueOf(pId));
	}
	
	public String jsGet_id(){
		return super.getId();
	}
	
	public void jsSet_displayName(Object pDisplayName) {
		super.setDisplayName(String.valueOf(pDisplayName));
	}
	
	public String jsGet_displayName() {
		return super.getDisplayName();
	}
	
	
	/**
	 * Only ContactName values are accepted here, unlike the Object-typed scalar setters.
	 */
	public void jsSet_name(ContactName pName) {
		super.setName(pName);
	}
	public ContactName jsGet_name() {
		return super.getName();
	}
	
	public void jsSet_nickName(Object pNickName) {
		super.setNickName(String.valueOf(pNickName));
	}
	
	public String jsGet_nickName() {
		return super.getNickName();
	}
	
	/**
	 * The array object itself is passed on, so its elements are whatever the script put in; no
	 * element check happens here.
	 */
	public void jsSet_phoneNumbers(NativeArray pPhoneNumbers) {
		super.setPhoneNumbers(pPhoneNumbers);
	}

	public NativeArray jsGet_phoneNumbers() {
		return super.getPhoneNumbers();
	}

	public void jsSet_emails(NativeArray pEmails) {
		super.setEmails(pEmails);
	}

	public NativeArray jsGet_emails() {
		return super.getEmails();
	}
	
	public void jsSet_addresses(NativeArray pAddresses) {
		super.setAddresses(pAddresses);
	}

	public NativeArray jsGet_addresses() {
		return super.getAddresses();
	}
	
    public void jsSet_ims(NativeArray pIms) {
    	super.setIms(pIms);
    }

	public NativeArray jsGet_ims() {
		return super.getIms();
	}
	
    public void jsSet_organizations(NativeArray pOrganizations) {
    	super.setOrganizations(pOrganizations);
    }

	public NativeArray jsGet_organizations() {
		return super.getOrganizations();
	}
	
	/**
	 * Unlike the other scalar setters, this one is typed String, so Rhino converts the script
	 * value before the call instead of String.valueOf doing so.
	 */
	public void jsSet_birthday(String pBirthday) {
		super.setBirthday(pBirthday);
	}
	
	public String jsGet_birthday() {
		return super.getBirthday();
	}
	
	public void jsSet_note(Object pNote) {
		super.setNote(String.valueOf(pNote));
	}
	
	public String jsGet_note() {
		return super.getNote();
	}
	
	public NativeArray jsGet_photos() {
		return super.getPhotos();
	}

	public void jsSet_photos(NativeArray photos) {
		super.setPhotos(photos);
	}
	
	public NativeArray jsGet_categories() {
		return super.getCategories();
	}
	
	public void jsSet_categories(NativeArray pCategories) {
		super.setCategories(pCategories);
	}

	public NativeArray jsGet_urls() {
		return super.getUrls();
	}

	public void jsSet_urls(NativeArray pUrls) {
		super.setUrls(pUrls);
	}

    /**
     * Returns thisP after the save call, so a script can chain another call on the same contact.
     */
    public static Object jsFunction_save(Context appEnv,Scriptable thisP,Object[] params,Function func) {
    	Contact.save(appEnv,thisP,params); 
    	return thisP;
    }

    /**
     * Returns thisP in the same way as save, after Contact.remove has run with the raw arguments.
     */
    public static Object jsFunction_remove(Context appEnv,Scriptable thisP,Object[] params,Function func) {
    	Contact.remove(appEnv,thisP,params); 
    	return thisP;
    }

    /**
     * Returns the copy from Contact.copy, not thisP.
     */
    public static Object jsFunction_clone(Context appEnv,Scriptable thisP,Object[] params,Function func) {
    	return Contact.copy(appEnv,thisP,params); 
    }

}
