/*
 * Exposes one field-less Marker object as a Spring bean from a class that carries the
 * JeelibConfiguration annotation.
 */
package com.jaltatia.ignite.jeelib.validate;

import com.jaltatia.ignite.jeelib.JeelibConfiguration;

import org.springframework.context.annotation.Bean;

@JeelibConfiguration
public class ValidatorMarkerConfiguration {

	@Bean
	public Marker validatorMakerBean() {
		return new Marker();
	}

	class Marker {
	}

}
