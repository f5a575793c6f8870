/*
 * Callback for a permission request: only success must be implemented, and the others default to
 * doing nothing.
 */
package zalvotia.net.cn.iPabulum.permission;

public interface OnPermissionListener {

    /**
     * 权限全部允许
     *
     * @param permissons 结果数据
     */
    void onPermissionsSuccess(String[] permissons);


    default void onConfirmClick() {}

    default void onPermissionsFailure() {}


}
