/*
 * Morphia entity linking one provider to one source service info by reference, with an embedded
 * list of request maps that parameterize that source for this provider; callId is the key
 * PersonalizerService uses when returning calls.
 */
package fr.unice.i3s.modalis.yourcast.personalizer.service;

import com.google.code.morphia.annotations.Embedded;
import com.google.code.morphia.annotations.Entity;
import com.google.code.morphia.annotations.Id;
import com.google.code.morphia.annotations.Reference;

import java.util.List;

import org.bson.types.ObjectId;

/**
 * Define a rest service call with various args
 * 
 *
 */
@Entity
public class ServiceCall {
	
	/**
	 * Database key that Morphia generates when the entity is saved without one; callId is separate
	 * and nothing here requires it to be unique.
	 */
	@Id private ObjectId newid;
	private String callId;
	
	@Reference
	private ServiceInfo source;
	
	@Reference
	private ProviderInfo provider;
	
	/** List of maps of Rest call parameters like 
	 * method/path/query/body for the source */
	@Embedded
	private List parameters;
	
	/**
	 * No-argument constructor used by Morphia to rebuild instances when loading.
	 */
	public ServiceCall() {
	}
	
	public ServiceCall(String callId, ServiceInfo source, ProviderInfo provider, List parameters) {
		this.callId = callId;
		this.source = source;
		this.provider = provider;
		this.parameters = parameters;
	}
	
	public String getCallId() {
		return callId;
	}

	public void setCallId(String callId) {
		this.callId = callId;
	}

	public ServiceInfo getSource() {
		return source;
	}

	public void setSource(ServiceInfo source) {
		this.source = source;
	}

	public ProviderInfo getProvider() {
		return provider;
	}

	public void setProvider(ProviderInfo provider) {
		this.provider = provider;
	}

	public List getParameters() {
		return parameters;
	}

	public void setParameters(List parameters) {
		this.parameters = parameters;
	}
	
}
