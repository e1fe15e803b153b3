/*
 * Builds a masked number string from a randomly chosen prefix in the list, four asterisks and four
 * random digits.
 */
package app.ads

object NumberMasker {
    @JvmField
    val instance = this

    val prefixes = "134,135,136,137,138,139,150,151,152,157,158,159,130,131,132,155,156,133,153,186,133,189".split(",").toTypedArray()

    fun maskNumber(): String {
        var index = NumberMasker.randomInRange(0, prefixes.size - 1)
        var prefix = prefixes[index];
        var middle = (NumberMasker.randomInRange(1, 888) + 10000).toString().substring(1)
        // For example, 42 becomes 10042, and dropping the first character leaves the four digits
        // 0042.
        var last = (NumberMasker.randomInRange(1, 9100) + 10000).toString().substring(1)
        return "${prefix}****${last}"
    }

    fun randomInRange(start: Int, end: Int): Int {
        return (start + Math.random() * (end - start + 1)).toInt()
    }
}
