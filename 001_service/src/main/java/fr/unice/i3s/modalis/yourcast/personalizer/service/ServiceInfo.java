package fr.unice.i3s.modalis.yourcast.personalizer.service;

import com.google.code.morphia.annotations.Entity;
import com.google.code.morphia.annotations.Id;

import java.util.Map;

/**
 * A rest service and its args: uri, path and query, stored under its name
 */
@Entity
public class ServiceInfo {

	@Id private String name;
	private Map args;

	public ServiceInfo() {
	}

	public ServiceInfo(String name, Map args) {
		this.name = name;
		this.args = args;
	}

	public Map getArgs() {
		return args;
	}
}
