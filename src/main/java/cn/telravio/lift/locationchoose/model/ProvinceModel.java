package cn.telravio.lift.locationchoose.model;

/**
 * A province of the city data; its cities have its id as their parent.
 */
public class ProvinceModel {
    /**
     * Read from province.id. As a string, it is what getCityByParentId matches against city.pid.
     */
    private int provinceID;
    private String name;

    public ProvinceModel(int provinceID, String name) {
        this.provinceID = provinceID;
        this.name = name;
    }

    public int getProvinceID() {
        return provinceID;
    }

    public String getName() {
        return name;
    }
}
