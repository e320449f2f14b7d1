/*
 * Wraps a ServiceFavorite and its display name, both fixed by the constructor with no setters. The
 * ServiceDefinition is attached later through setDefinition and stays null until then.
 */
package com.dornemex.portal.plt.iservice.module.service.dto;

import com.dornemex.portal.plt.iservice.module.service.entity.ServiceDefinition;
import com.dornemex.portal.plt.iservice.module.service.entity.ServiceFavorite;

/**
 * A user's favourite service with its display name and definition.
 */
public class PersonalFavoriteDTO {

	private ServiceFavorite favorite;

	private String name;

	private ServiceDefinition definition;

	public PersonalFavoriteDTO(ServiceFavorite favorite, String name) {
		this.favorite = favorite;
		this.name = name;
	}

	public ServiceFavorite getFavorite() {
		return favorite;
	}

	public String getName() {
		return name;
	}

	public ServiceDefinition getDefinition() {
		return definition;
	}

	public void setDefinition(ServiceDefinition definition) {
		this.definition = definition;
	}
}
