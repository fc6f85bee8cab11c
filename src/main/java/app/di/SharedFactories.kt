package app.di

import com.airbnb.lottie.parser.IntegerParser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

/** Library calls under the names the copied DrawableUtils gives them: Lottie's integer parser and an executor's dispatcher. */
object SharedFactories {
    @JvmField
    val INTEGER_PARSER: IntegerParser = IntegerParser.INSTANCE

    @JvmStatic
    fun asDispatcher(executor: Executor): CoroutineDispatcher = executor.asCoroutineDispatcher()
}
