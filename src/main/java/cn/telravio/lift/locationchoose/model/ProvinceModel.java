package cn.telravio.lift.locationchoose.model;

/**
 * A province of the city data; its cities have its id as their parent.
 */
public class ProvinceModel {
    private int cityID;
    private String name;

    public ProvinceModel(int cityID, String name) {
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
