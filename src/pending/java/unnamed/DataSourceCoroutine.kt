/*
 * Picks a data source call by variant: 0 loads, 1 fetches the first query, and any other value
 * fetches the second query.
 */
package unnamed

internal class DataSourceCoroutine(
    private val _this: DataOwner,
    private val variant: Int
) {
    suspend operator fun invoke(): Any? {
        return when (variant) {
            0 -> _this.dataSource.load()
            1 -> _this.dataSource.firstQuery().fetch()
            else -> _this.dataSource.secondQuery().fetch()
        }
    }
}
