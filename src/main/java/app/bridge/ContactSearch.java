/*
 * Runs a contact search for a script and turns the store's JSON results into script contact
 * objects. find reads the requested field names and a ContactFindOptions from its arguments,
 * copies them into JSON, and asks the ContactStore held by the scope object for matches. Each
 * result is walked key by key: name, the multi-valued lists, addresses and organizations become
 * bridge model objects, and plain string keys are set directly. The finished array goes to the
 * success callback on the UI thread and is also returned. jsConstructor must have run on the scope
 * object first, so that the store exists.
 */
package app.bridge;

import android.util.Log;

import app.contacts.ContactStore;
import app.ui.Page;
import app.util.ErrorDialogs;
import app.util.JsUtils;

import cn.brinelin.msm.javascript.JsContact;
import cn.brinelin.msm.javascript.JsContactAddress;
import cn.brinelin.msm.javascript.JsContactField;
import cn.brinelin.msm.javascript.JsContactName;
import cn.brinelin.msm.javascript.JsContactOrganization;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptableObject;

public class ContactSearch extends ScriptableObject {
    /**
     * Page this object was constructed in; jsConstructor sets it, and newContact uses it to create
     * Contact instances.
     */
    private Page jsContext;
    private ContactStore contactStore;
    
	@Override
	public String getClassName() {
		return null;
	}
	
	/**
	 * Creates an empty Contact in the page's scope; jsContext must already have been set by
	 * jsConstructor.
	 */
	public Contact newContact() {
		Contact obj = (Contact) JsUtils.createElement(jsContext, "Contact", JsContact.class);
		return obj; 
	}
	
	// Searches the contact store and converts each JSON result into script contact objects.
	public static NativeArray find (final Context env, Scriptable scope, Object[] args) {
		
	 	// Arguments are positional and cast without checks: args[0] is the field-name array,
	 	// args[1] the success callback, args[2] the error callback and args[3] the options. A
	 	// shorter array or other types throw before any search happens.
	 	final Page page = JsUtils.asPage(scope);
	 	JSONArray fields = new JSONArray();
	 	JSONObject options = new JSONObject();
	 	NativeArray columnFields_ = (NativeArray) args[0];
	 	final Function jsSuccessCallback = (Function) args[1];
	 	final Function jsErrorCallback = (Function) args[2];
	 	ContactFindOptions contactFindOptions = (ContactFindOptions) args[3];
	 	
	 	// Each requested name is cast to String and appended in order, so a script array of three
	 	// names yields a JSON array of those three strings.
	 	for (int i=0; i < columnFields_.size(); i++) {
            String colField = (String) columnFields_.get(i, columnFields_);
            fields.put(colField);
        }

        String filter = contactFindOptions.getFilter();
        boolean multiple = contactFindOptions.isMultiple();
        // The options JSON is rebuilt from the getters rather than taken from the options object's
        // own mirror, so both keys are always present.
        try {
            options.put("filter",filter);
            options.put("multiple", multiple);
           
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The scope itself must be the ContactSearch instance; its store is created in
        // jsConstructor when none was set.
        JSONArray search = ((ContactSearch)scope).getContactStore().search(fields, options);
        Log.i("length", "" + search.length());
        
        // The output array is sized to the result count, and each index receives a Contact even if
        // parsing that result fails partway.
        final NativeArray contacts = new NativeArray(search.length());
        for(int i = 0; i < search.length() ;i++){
        	Contact jsResponse = (Contact) JsUtils.createElement(page, "Contact", JsContact.class);
        	final JSONObject result;
        	try {
        		// A JSONException not caught by an inner handler stops filling this Contact, which
        		// is still stored at index i.
        		result = (JSONObject) search.get(i);
        		
				// Keys are dispatched by value type first and then by name: JSONObject only for
				// name, JSONArray for the list keys, String for the scalar keys. Any other key or
				// type is skipped.
				for(Iterator<String> entries = result.keys();entries.hasNext(); ){
					String key = entries.next().toString();
					Object objRes = result.get(key);
					
					if(objRes instanceof JSONObject){
						if("name".equals(key)){
							ContactName name = (ContactName) JsUtils.createElement(page, "ContactName", JsContactName.class);
							JSONObject contactname = (JSONObject) objRes;
							
							// Each name part goes through String.valueOf, so a numeric value is
							// stored as its text.
							for(Iterator<String> entriesname = contactname.keys();entriesname.hasNext(); ){
								try {
									String keyname = entriesname.next().toString();
									Object objResName = contactname.get(keyname);
									
									if("formatted".equals(keyname)){
										name.setFormatted(String.valueOf(objResName));
									}
									else if("familyName".equals(keyname)){
										name.setFamilyName(String.valueOf(objResName));
									}
									else if("givenName".equals(keyname)){
										name.setGivenName(String.valueOf(objResName));
									}
									else if("middleName".equals(keyname)){
										name.setMiddleName(String.valueOf(objResName));  
									}
									else if("honorificPrefix".equals(keyname)){
										name.setHonorificPrefix(String.valueOf(objResName));  								
										}
									else if("honorificSuffix".equals(keyname)){
										name.setHonorificSuffix(String.valueOf(objResName));		
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							jsResponse.setName(name);
						}
					}
					else if(objRes instanceof JSONArray){
						// These six keys share one shape, an array of type/value/pref objects, so
						// one loop builds the ContactFieldModel entries and the key only picks the
						// setter afterward.
						if("phoneNumbers".equals(key)  || "emails".equals(key) || "ims".equals(key) || "photos".equals(key)
								|| "categories".equals(key) || "urls".equals(key)){
							JSONArray array = (JSONArray) objRes;
							NativeArray arrayField = new NativeArray(array.length());
							for(int j = 0; j < array.length(); j++){
								JSONObject obj = (JSONObject) array.get(j);
								Iterator<String> iterator = obj.keys();
								
								ContactFieldModel ContactFieldModel = (ContactFieldModel) JsUtils.createElement(page, "ContactField", JsContactField.class);
								while (iterator.hasNext()) {
									try {
		
										String key2 = iterator.next().toString();
										Object objValue = obj.get(key2);
										
										if("type".equals(key2)){
											ContactFieldModel.setType(String.valueOf(objValue));
										}
										else if("value".equals(key2)){
											ContactFieldModel.setValue(String.valueOf(objValue));
										}
										else if("pref".equals(key2)){
											// pref goes through its string form, so true or "TRUE"
											// becomes true and anything else becomes false.
											ContactFieldModel.setPref(Boolean.valueOf(String.valueOf(objValue)));
										}
										
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								// Entries keep their positions: element j of the JSON array
								// becomes index j of the script array.
								arrayField.put(j, arrayField, ContactFieldModel);
							}
							
							if("phoneNumbers".equals(key)){
								jsResponse.setPhoneNumbers(arrayField);
							}
							else if("emails".equals(key)){
								jsResponse.setEmails(arrayField);
							}
							else if("ims".equals(key)){
								jsResponse.setIms(arrayField);
							}
							else if("photos".equals(key)){
								jsResponse.setPhotos(arrayField);
							}
							else if("categories".equals(key)){
								jsResponse.setCategories(arrayField);
							}
							else if("urls".equals(key)){
								jsResponse.setUrls(arrayField);
							}
						}
						else if("addresses".equals(key)){
							// Addresses use the same per-element walk but map eight keys onto a
							// ContactAddress; unknown keys are ignored.
							JSONArray array = (JSONArray) objRes;
							NativeArray arrayAdd = new NativeArray(array.length());
							for(int j =0; j < array.length();j++){
								JSONObject obj = (JSONObject) array.get(j);
								Iterator<String> iterator = obj.keys();
								
								ContactAddress ContactAddress = (ContactAddress) JsUtils.createElement(page, "ContactAddress", JsContactAddress.class);
								while (iterator.hasNext()) {
									try {
		
										String key2 = iterator.next().toString();
										Object objValue = obj.get(key2);
										
			
										if("pref".equals(key2)){
											ContactAddress.setPref(Boolean.valueOf(String.valueOf(objValue)));
										}
										else if("type".equals(key2)){
											ContactAddress.setType(String.valueOf(objValue));
										}
										else if("formatted".equals(key2)){
											ContactAddress.setFormatted(String.valueOf(objValue));
										}
										else if("streetAddress".equals(key2)){
											ContactAddress.setStreetAddress(String.valueOf(objValue));
										}
										else if("locality".equals(key2)){
											ContactAddress.setLocality(String.valueOf(objValue));
										}
										else if("region".equals(key2)){
											ContactAddress.setRegion(String.valueOf(objValue));
										}
										else if("postalCode".equals(key2)){
											ContactAddress.setPostalCode(String.valueOf(objValue));
										}
										else if("country".equals(key2)){
											ContactAddress.setCountry(String.valueOf(objValue));
										}
										
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								arrayAdd.put(j, arrayAdd, ContactAddress);
							}
							jsResponse.setAddresses(arrayAdd);
							
						}
						else if("organizations".equals(key)){
							// Organizations follow the same pattern, with five keys mapped onto a
							// ContactOrganization.
							JSONArray array = (JSONArray) objRes;
							NativeArray arrayOrganization = new NativeArray(array.length());
							for(int j=0; j< array.length(); j++){
								JSONObject obj = (JSONObject) array.get(j);
								Iterator<String> iterator = obj.keys();
								
								ContactOrganization ContactOrganization = (ContactOrganization) JsUtils.createElement(page, "ContactOrganization", JsContactOrganization.class);
								while (iterator.hasNext()) {
									try {
		
										String key2 = iterator.next().toString();
										Object objValue = obj.get(key2);
	
										if("pref".equals(key2)){
											ContactOrganization.setPref(Boolean.valueOf((String.valueOf(objValue))));
										}
										else if("type".equals(key2)){
											ContactOrganization.setType(String.valueOf(objValue));
										}
										else if("name".equals(key2)){
											ContactOrganization.setName(String.valueOf(objValue));
										}
										else if("department".equals(key2)){
											ContactOrganization.setDepartment(String.valueOf(objValue));
										}
										else if("title".equals(key2)){
											ContactOrganization.setTitle(String.valueOf(objValue));
										}
										
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								arrayOrganization.put(j, arrayOrganization, ContactOrganization);
							}
							jsResponse.setOrganizations(arrayOrganization);
							
						}
					}
					else if (objRes instanceof String){
						// Scalar keys are copied only when the value is a JSON string; for
						// example, a numeric id fails the instanceof check and is skipped.
						if("id".equals(key)){
							jsResponse.setId(String.valueOf(objRes));
						}
						else if("displayName".equals(key)){
							jsResponse.setDisplayName(String.valueOf(objRes));
						}
						else if("nickName".equals(key)){
							jsResponse.setNickName(String.valueOf(objRes));
						}
						else if("note".equals(key)){
							jsResponse.setNote(String.valueOf(objRes));
						}
						else if("birthday".equals(key)){
							jsResponse.setBirthday(String.valueOf(objRes));
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			contacts.put(i, contacts, jsResponse);		
        }
        
        // The success callback is posted to the activity's UI thread with the page as its
        // this-object; find returns the same array without waiting for the callback.
        page.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					jsSuccessCallback.call(env, page, scope, new Object[] { contacts });
				} catch (Exception e) {
					ErrorDialogs.showJsError(page, e);
				}
			}
		});
 
        Log.i("search", "" + search.toString());
    
		return contacts;
	}
	
	/**
	 * Takes the page from this object's scope and creates a ContactStore from its activity only
	 * when none was injected through setContactStore, so a store set beforehand is kept.
	 */
	public void jsConstructor(){
		jsContext = JsUtils.asPage(this);
		if(getContactStore() == null){
			setContactStore(new ContactStore(jsContext.getActivity()));
		}
	}

	public void setContactStore(ContactStore contactStore) {
		this.contactStore = contactStore;
	}

	public ContactStore getContactStore() {
		return contactStore;
	}
}
