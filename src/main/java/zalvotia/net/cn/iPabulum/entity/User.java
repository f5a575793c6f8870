package zalvotia.net.cn.iPabulum.entity;

/**
 * A row of the USER table, which is only ever cleared.
 */
public class User {
    private Long id;

    public User(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
