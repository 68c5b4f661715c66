/*
 * Wraps the result value of a call so it travels as one object through Tasks.
 */
package functions;

public final class ResultHolder {

  public final Object result;

  public ResultHolder(Object result) {
    this.result = result;
  }
}
