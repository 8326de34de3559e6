package eu.mc.sync.logic.model.rest;

/**
 * Transfer object for the response containing the version of a platform.
 *
 * @param platform The name of the platform for which the version was retrieved.
 * @param version The version number of the platform.
 */
public record VersionResponseTO(String platform, double version) {}
