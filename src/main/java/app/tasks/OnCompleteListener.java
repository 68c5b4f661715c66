/*
 * Callback interface that receives the finished task itself, whatever its outcome.
 */
package app.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task2<ResultT> task2);
}
