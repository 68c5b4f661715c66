package app.member.vipguide

// Wraps [callback] as a () -> Unit that simply invokes it.
class InvokeCallbackLambda(private val callback: () -> Unit) : () -> Unit {
  override fun invoke() {
    // callback runs on every invoke, and nothing is kept between calls.
    callback()
  }
}
