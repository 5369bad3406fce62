package cn.telravio.lift.presenter;

/**
 * Base of the presenters.
 */
public class BasePresenter {
}
