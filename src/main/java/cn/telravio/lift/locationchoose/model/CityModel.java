package cn.telravio.lift.locationchoose.model;

/**
 * A city of a province; its districts have its id as their parent.
 */
public class CityModel {
    /**
     * Read from city.id. It is the cityId that getDistrictById matches against district.cid.
     */
    private int cityID;
    private String name;

    public CityModel(int cityID, String name) {
        this.cityID = cityID;
        this.name = name;
    }

    public int getCityID() {
        return cityID;
    }

    public String getName() {
        return name;
    }
}
