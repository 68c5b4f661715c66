/*
 * Callback interface that receives the result of a successful task.
 */
package app.tasks;

public interface OnSuccessListener2<ResultT> {
    void onSuccess(ResultT result);
}
