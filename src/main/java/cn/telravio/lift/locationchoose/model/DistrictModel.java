package cn.telravio.lift.locationchoose.model;

/**
 * A district of a city.
 */
public class DistrictModel {
    /**
     * Only the name is read; a district carries no id here.
     */
    private String name;

    public DistrictModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
