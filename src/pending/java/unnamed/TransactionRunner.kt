/*
 * Runs database work on top of DatabaseHolder. withConnection prepares one statement per call.
 * resolveWith goes through executeTransaction, which opens a transaction in the requested mode,
 * runs the block and always ends the transaction.
 */
package unnamed

class TransactionRunner(val holder: DatabaseHolder) : DatabaseAccess, TransactionScope {

    override suspend fun <T : Any> withConnection(sql: String, block: (PreparedStatementBase) -> T): T {
        // use closes the statement after block returns or throws.
        return holder.prepare(sql).use(block)
    }

    override suspend fun resolve(): Boolean {
        return holder.db.inTransaction()
    }

    override fun provide(): DatabaseHolderBase = holder

    override suspend fun <T : Any> resolveWith(mode: TransactionMode, combiner: Combiner<T>): T {
        // Unchecked cast: the result is whatever the combiner returned.
        return executeTransaction(mode, combiner as Combiner<*>) as T
    }

    /**
     * 按指定模式开启事务并执行 [block]，成功后提交，最后总是结束事务。
     */
    suspend fun executeTransaction(
        mode: TransactionMode,
        block: Combiner<*>
    ): Any? {
        val simpleDb = holder.db
        simpleDb.inTransaction()

        when (mode) {
            TransactionMode.DEFERRED -> {
                // 通过反射取得会话对象并以延迟方式开启事务；反射方法不可用时退回普通事务
                val beginMethod = SimpleDb.beginTransactionMethod.value
                val sessionMethod = SimpleDb.getSessionMethod.value
                if (beginMethod != null && sessionMethod != null) {
                    val session = checkNotNull(sessionMethod.invoke(simpleDb.sqliteDatabase))
                    beginMethod.invoke(session, 0, null, 0, null)
                } else {
                    simpleDb.beginTransaction()
                }
            }
            TransactionMode.IMMEDIATE -> {
                simpleDb.beginImmediateTransaction()
            }
            TransactionMode.EXCLUSIVE -> {
                simpleDb.beginTransaction()
            }
        }

        return try {
            // Only a block that returns normally reaches setTransactionSuccessful, so a thrown
            // exception ends the transaction without marking it successful.
            val result = block(TransactionAction(this, 1))
            simpleDb.setTransactionSuccessful()
            result
        } finally {
            // Runs on every path, after a normal return or an exception.
            simpleDb.endTransaction()
            if (!simpleDb.inTransaction()) {
            }
        }
    }
}
