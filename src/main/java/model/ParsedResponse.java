package model;

/**
 * An auth-server answer; see {@link response.ParsedResponse}.
 */
public class ParsedResponse extends response.ParsedResponse {
}
