package eu.mc.sync.logic.model.rest;

/**
 * Transfer object for requesting the current version of a platform.
 *
 * @param platform The name of the platform to retrieve the version for.
 */
public record VersionRequestTO(String platform) {}
