package fr.unice.i3s.modalis.yourcast.personalizer.service;

import com.google.code.morphia.annotations.Entity;
import com.google.code.morphia.annotations.Id;

/**
 * A provider (a display zone) that calls services, stored under its name
 */
@Entity
public class ProviderInfo {

	@Id private String name;

	public ProviderInfo() {
	}

	public ProviderInfo(String name) {
		this.name = name;
	}
}
