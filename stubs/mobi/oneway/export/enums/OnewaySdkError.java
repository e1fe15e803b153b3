// Stand-in for the Oneway ad SDK (mobi.oneway), a service that is not rebuilt: the members the app calls.
package mobi.oneway.export.enums;

public enum OnewaySdkError {
    UNKNOWN
}
