/*
 * Runs a command through sh -c and returns its exit code with its stdout and stderr text, trailing
 * newlines removed.
 */
package x8

/**
 * Runs a shell command line and collects what it printed.
 */
object CommandRunner {
    class Result(val code: Int, val successMsg: String, val errorMsg: String)

    @JvmStatic
    fun execute(command: String): Result {
        val process = ProcessBuilder("sh", "-c", command).start()
        process.outputStream.close()
        var err = ""
        /**
         * stderr is drained on its own thread while stdout is read here, so neither pipe fills and
         * stalls the process.
         */
        val errReader = Thread { err = process.errorStream.bufferedReader().use { it.readText() } }
        errReader.start()
        val out = process.inputStream.bufferedReader().use { it.readText() }
        errReader.join()
        return Result(process.waitFor(), out.trimEnd('\n'), err.trimEnd('\n'))
    }
}
