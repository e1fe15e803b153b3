/*
 * Gives each ad position constant the numeric id that ad scene requests are built with.
 */
package app.ads;

/** Kuaishou position ids (placeholders, like the other networks' code ids). */
public enum AdPosition {
    POSID_FEED_TYPE_1(90010001L),
    POSID_REWARD(90010002L);

    public final long posId;

    AdPosition(long posId) {
        this.posId = posId;
    }
}
