/*
 * Builds the car-selection screen as a scene2d group: a horizontal strip of seven 800-wide car
 * panels, each with its lock actor and four upgrade buttons, plus back, shop and achievement
 * buttons, a driver selector and two arrows. Swipes on the strip or arrow taps slide it with a
 * move action and update the shared Var.currentCar. While a slide runs, act() takes all input away
 * from the app and gives it back to the menu stage afterwards, resetting the arrows for the car
 * now shown. Bought cars and the tutorial flag come from PreferenceSettings, and upgrade levels
 * come from UpdateDataToFile.
 */
package com.pelrazo.duongpho.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.junerking.dragon.sound.AudioController;
import com.pelrazo.duongpho.Actor.MyDialog;
import com.pelrazo.duongpho.Actor.SelectDriver;
import com.pelrazo.duongpho.Actor.UpgradeButton;
import com.pelrazo.duongpho.assets.PreferenceSettings;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.mission.MissionDialogInMenu;
import com.pelrazo.duongpho.updateData.UpdateDataToFile;
import com.pelrazo.duongpho.updateData.UpgradeData;
import com.pelrazo.duongpho.utils.Log;
import com.pelrazo.duongpho.utils.MyDrawable;

public class SelectCar extends Group implements MyDialog.DialogCallBack, HelpMan.TappedMan {
    /**
     * Rows of upgrade labels, one row of four per car; only its row count is read here, to size
     * the button array (7 * 4 = 28), while each button gets its label as a literal.
     */
    private static final String[][] updateNames = {
        {"ĐỘNG CƠ" , "GIẢM XÓC", "BÁNH XE", "4 THÌ"},
        {"ĐỘNG CƠ" , "GIẢM XÓC", "BÁNH XE", "4 THÌ"},
        {"ĐỘNG CƠ" , "GIẢM XÓC", "BÁNH XE", "ĐIỀU KHIỂN"},
        {"ĐỘNG CƠ" , "GIẢM XÓC", "BÁNH XE", "LỰC XUỐNG"},
        {"ĐỘNG CƠ" , "GIẢM XÓC", "BÁNH XE", "ĐIỀU KHIỂN"},
        {"ĐỘNG CƠ" , "GIẢM XÓC", "BÁNH XE", "NHIÊN LIỆU"},
        {"ĐỘNG CƠ" , "GIẢM XÓC", "BÁNH XE", "LỰC XUỐNG"},
    };
    /**
     * Per-car scale passed to each CarLock by index, so it must keep one entry per car in the same
     * order as carCost and the upgrade groups.
     */
    static final float[] scaleOfCar = {1f, 0.9f, 1f, 0.85f, 1f, 1f, 0.9f};

    TextureAtlas atlas;
    MenuScreen menu;
    SelectDriver driver;
    Button back;
    Button shop;
    Button achiveList;
    CarLock[] cars;
    Image leftArrow;
    Image rightArrow;

    /**
     * Strip holding every car and its upgrade group; sliding it left by 800 per car brings the
     * next panel into the 800-wide view.
     */
    Group carGroup;
    /**
     * One group per car, each holding exactly four UpgradeButtons; closeAllDialog depends on that
     * when it casts the children.
     */
    Group[] updateButtonGroup;

    MissionDialogInMenu missionDialog;
    HelpMan helpMan;
    /**
     * The call order matters: actors must exist before setPosition reads their sizes and before
     * listeners are attached, and cars must exist before their locks are opened.
     */
    public SelectCar(MenuScreen menu) {
        this.menu = menu;

        loadImage();
        setPosition();
        setUpListeners();
        setupCarLocks();
    }

    /**
     * Opens the lock of each car that PreferenceSettings reports as bought; it only unlocks and
     * never relocks, so calling it again after a purchase just opens the newly bought car.
     */
    public void setupCarLocks() {
        for (int i = 0; i < cars.length; i++) {
            if (PreferenceSettings.isCarBought(i))
                cars[i].unlockThisCar();
        }
    }

    private void loadImage() {
        Gdx.app.log(getClass().getName(), "loadImage");
        atlas = menu.game.getAssetManager().get("gfx/menu.atlas", TextureAtlas.class);

        back = initButton("key_3_off", "key_3_on", "back", "back");
        driver = new SelectDriver(menu);
        Gdx.app.log(getClass().getName(), "loadImage1");
        shop = initButton("key_3_off", "key_3_on", "shop", "shop");
        achiveList = initButton("achievement_on", "achievement_off");
        leftArrow = new Image(atlas.findRegion("arrowhead"));
        // The region is copied so that flipping it mirrors only the right arrow and leaves the
        // atlas region used by the left arrow unchanged.
        TextureRegion rightArrowRegion = new TextureRegion(atlas.findRegion("arrowhead"));
        rightArrowRegion.flip(true, false);
        rightArrow = new Image(rightArrowRegion);

        cars = new CarLock[7];
        carGroup = new Group();
        carGroup.setName("carGroup");
        // Wide enough for seven 800-unit panels, so a touch anywhere on the strip hits the group
        // and reaches its drag listener.
        carGroup.setSize(800 * 7, 480);
        Gdx.app.log(getClass().getName(), "loadImage2");
        missionDialog = new MissionDialogInMenu(menu);
        missionDialog.setPosition(0, 0);

        Gdx.app.log(getClass().getName(), "loadImage3");
        // Must run before the car loop, since each CarLock is given its car's upgrade group.
        initAllCarsUpdateButtons();
        for (int i = 0; i < cars.length; i++) {
            // Index i ties together the car's cost, scale and upgrade group; the upgrade group is
            // added right after its car so it draws above it.
            cars[i] = new CarLock(menu, i, atlas, carCost[i], scaleOfCar[i], updateButtonGroup[i]);
            carGroup.addActor(cars[i]);
            carGroup.addActor(updateButtonGroup[i]);
        }

        helpMan = new HelpMan(atlas, this);

        // Children draw in the order they are added, so the strip sits at the back and the buttons
        // sit over it.
        addActor(carGroup);
        addActor(leftArrow);
        addActor(rightArrow);
        addActor(driver);
        addActor(back);
        addActor(shop);
        addActor(achiveList);

        // The tutorial figure is added last so it covers everything else, and only while the
        // teaching flag is unset; tapping it reaches onClickMan, which removes it.
        if (!PreferenceSettings.isTeachFinished()) {
            addActor(helpMan);
            helpMan.setGrayStyle(HelpMan.HelpManGrayStyle.NoneButBlock);
            helpMan.setSpeakText("ĐÂY LÀ NHÀ ĐỂ XE.\nKIẾM XU ĐỂ NÂNG CẤP,\nMỞ KHÓA XE.");
            helpMan.speakText.setScale(0.9f);
            helpMan.speakText.setPosition(20, 15);
            helpMan.manGroup.setPosition(360, 30);
            helpMan.setHaveListener(true);
        }
    }

    private void initAllCarsUpdateButtons() {
        updateButtonGroup = new Group[7];
        int index = 0;
        // Holds 28 buttons filled in strict order, four per car, because the layout loop below
        // finds them by car index * 4 + slot.
        UpgradeButton[] upgradeButtons = new UpgradeButton[updateNames.length * 4];
        Log.i("getJeepData: 1" + UpdateDataToFile.getJeepData()[0]);
        // Each button is an anonymous subclass whose onClickOK first runs the base handling, then
        // passes the level read from UpdateDataToFile at that moment plus its slot (First to
        // Fourth) to the level-up call for its car.
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.jeep.engine, "ĐỘNG CƠ", UpdateDataToFile.getJeepData()[0]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                Gdx.app.log(getClass().getName(), "jeep engine: " + UpdateDataToFile.getJeepData()[0]);
                levelUpJeep(UpdateDataToFile.getJeepData()[0], UpdateDataToFile.Order.First);
                Gdx.app.log(getClass().getName(), "jeep engine1: " + UpdateDataToFile.getJeepData()[0]);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.jeep.suspension, "GIẢM XÓC", UpdateDataToFile.getJeepData()[1]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpJeep(UpdateDataToFile.getJeepData()[1], UpdateDataToFile.Order.Second);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.jeep.tires, "BÁNH XE", UpdateDataToFile.getJeepData()[2]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpJeep(UpdateDataToFile.getJeepData()[2], UpdateDataToFile.Order.Third);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.jeep.fourWD, "4 Thì", UpdateDataToFile.getJeepData()[3]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpJeep(UpdateDataToFile.getJeepData()[3], UpdateDataToFile.Order.Fourth);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.truck.engine, "ĐỘNG CƠ", UpdateDataToFile.getTruckData()[0]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpTruck(UpdateDataToFile.getTruckData()[0], UpdateDataToFile.Order.First);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.truck.suspension, "GIẢM XÓC", UpdateDataToFile.getTruckData()[1]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpTruck(UpdateDataToFile.getTruckData()[1], UpdateDataToFile.Order.Second);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.truck.tires, "BÁNH XE", UpdateDataToFile.getTruckData()[2]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpTruck(UpdateDataToFile.getTruckData()[2], UpdateDataToFile.Order.Third);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.truck.fourWD, "4 THÌ", UpdateDataToFile.getTruckData()[3]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpTruck(UpdateDataToFile.getTruckData()[3], UpdateDataToFile.Order.Fourth);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.motor.engine, "ĐỘNG CƠ", UpdateDataToFile.getMotorData()[0]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpMotor(UpdateDataToFile.getMotorData()[0], UpdateDataToFile.Order.First);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.motor.suspension, "GIẢM XÓC", UpdateDataToFile.getMotorData()[1]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpMotor(UpdateDataToFile.getMotorData()[1], UpdateDataToFile.Order.Second);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.motor.tires, "BÁNH XE", UpdateDataToFile.getMotorData()[2]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpMotor(UpdateDataToFile.getMotorData()[2], UpdateDataToFile.Order.Third);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.motor.midAir, "ĐIỀU KHIỂN", UpdateDataToFile.getMotorData()[3]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpMotor(UpdateDataToFile.getMotorData()[3], UpdateDataToFile.Order.Fourth);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.raceCar.engine, "ĐỘNG CƠ", UpdateDataToFile.getRacecarData()[0]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpRacecar(UpdateDataToFile.getRacecarData()[0], UpdateDataToFile.Order.First);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.raceCar.suspension, "GIẢM XÓC", UpdateDataToFile.getRacecarData()[1]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpRacecar(UpdateDataToFile.getRacecarData()[1], UpdateDataToFile.Order.Second);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.raceCar.tires, "BÁNH XE", UpdateDataToFile.getRacecarData()[2]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpRacecar(UpdateDataToFile.getRacecarData()[2], UpdateDataToFile.Order.Third);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.raceCar.downforce, "LỰC XUỐNG", UpdateDataToFile.getRacecarData()[3]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpRacecar(UpdateDataToFile.getRacecarData()[3], UpdateDataToFile.Order.Fourth);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.halley.engine, "ĐỘNG CƠ", UpdateDataToFile.getHalleyData()[0]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpHalley(UpdateDataToFile.getHalleyData()[0], UpdateDataToFile.Order.First);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.halley.suspension, "GIẢM XÓC", UpdateDataToFile.getHalleyData()[1]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpHalley(UpdateDataToFile.getHalleyData()[1], UpdateDataToFile.Order.Second);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.halley.tires, "BÁNH XE", UpdateDataToFile.getHalleyData()[2]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpHalley(UpdateDataToFile.getHalleyData()[2], UpdateDataToFile.Order.Third);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.halley.midAir, "ĐIỀU KHIỂN", UpdateDataToFile.getHalleyData()[3]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpHalley(UpdateDataToFile.getHalleyData()[3], UpdateDataToFile.Order.Fourth);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.armored.engine, "ĐỘNG CƠ", UpdateDataToFile.getArmoredData()[0]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpArmored(UpdateDataToFile.getArmoredData()[0], UpdateDataToFile.Order.First);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.armored.suspension, "GIẢM XÓC", UpdateDataToFile.getArmoredData()[1]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpArmored(UpdateDataToFile.getArmoredData()[1], UpdateDataToFile.Order.Second);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.armored.tires, "BÁNH XE", UpdateDataToFile.getArmoredData()[2]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpArmored(UpdateDataToFile.getArmoredData()[2], UpdateDataToFile.Order.Third);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.armored.fuel, "NHIÊN LIỆU", UpdateDataToFile.getArmoredData()[3]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpArmored(UpdateDataToFile.getArmoredData()[3], UpdateDataToFile.Order.Fourth);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.moon.engine, "ĐỘNG CƠ", UpdateDataToFile.getMoonData()[0]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpMoon(UpdateDataToFile.getMoonData()[0], UpdateDataToFile.Order.First);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.moon.suspension, "GIẢM XÓC", UpdateDataToFile.getMoonData()[1]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpMoon(UpdateDataToFile.getMoonData()[1], UpdateDataToFile.Order.Second);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.moon.tires, "BÁNH XE", UpdateDataToFile.getMoonData()[2]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpMoon(UpdateDataToFile.getMoonData()[2], UpdateDataToFile.Order.Third);
            }
        };
        upgradeButtons[index++] = new UpgradeButton(menu, UpgradeData.moon.downforce, "LỰC XUỐNG", UpdateDataToFile.getMoonData()[3]) {
            @Override
            public void onClickOK() {
                super.onClickOK();
                levelUpMoon(UpdateDataToFile.getMoonData()[3], UpdateDataToFile.Order.Fourth);
            }
        };

        // Groups each car's four buttons under a group placed at the same x as that car, so they
        // scroll with the strip.
        for (int i = 0; i < updateButtonGroup.length; i++) {
            updateButtonGroup[i] = new Group();
            // Group i starts at i * 800, matching cars[i]; for example, car 2's group sits at x =
            // 1600.
            updateButtonGroup[i].setPosition(i * 800, 0);
            for (int j = 0; j < 4; j++) {
                // Slots are 200 apart starting 15 in, near the bottom; slot 3 sits at 3 * 200 + 15
                // = 615 inside its group.
                upgradeButtons[i * 4 + j].setPosition((j * 200) + 15, 10);
                updateButtonGroup[i].addActor(upgradeButtons[i * 4 + j]);
            }
        }
    }

    private void setPosition() {
        // Positions assume an 800 x 480 view: back sits 15 from the left and 20 below the top
        // edge.
        back.setPosition(15, 480 - back.getHeight() - 20);
        shop.setPosition(800 - shop.getWidth() - 15, 480 - shop.getHeight() - 20);
        driver.setPosition(back.getX(), back.getY() - 80);
        // Aligns the achievement button's right edge 5 units inside the shop button's right edge,
        // 80 below it.
        achiveList.setPosition(shop.getX() + (shop.getWidth() - achiveList.getWidth()) - 5, shop.getY() - 80);
        leftArrow.setPosition(20, 80);
        rightArrow.setPosition(640, 80);
        carGroup.setPosition(0, 0);

        // Car i sits at i * 800 within the strip, the same x as its upgrade group.
        for (int i = 0; i < cars.length; i++) {
            cars[i].setPosition(i * 800, 0);
        }
        // These nudges must come after the loop, which would otherwise reset them; they shift car
        // 3 by 20 left and car 6 by 13 right within their panels.
        cars[3].setX(cars[3].getX() - 20);
        cars[6].setX(cars[6].getX() + 13);
    }

    private void setUpListeners() {
        back.addListener(new ChangeListener(){
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Every button here plays sound 1 before acting.
                AudioController.getInstance().playSound(1);
                menu.setSelectCar2Level();
            }
        });
        shop.addListener(new ChangeListener(){
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioController.getInstance().playSound(1);
                menu.toShop();
            }
        });
        leftArrow.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                AudioController.getInstance().playSound(1);
                // Steps the shared current car back by one index, then slides the strip so that
                // car's panel is in view.
                Var.currentCar = Var.Cars.getCarByIndex(Var.currentCar.getIndexOfCar() - 1);
                carGroup.clearActions();
                // The strip's x is minus the car's ordinal times 800; ordinal 2, for example,
                // moves it to -1600 over 0.8 seconds.
                carGroup.addAction(Actions.moveTo(-Var.currentCar.ordinal() * 800, carGroup.getY(), 0.8f));
                // Both arrows are hidden during the slide; act() shows the right ones again once
                // the strip stops moving.
                leftArrow.setVisible(false);
                rightArrow.setVisible(false);
            }
        });
        rightArrow.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                AudioController.getInstance().playSound(1);
                Var.currentCar = Var.Cars.getCarByIndex(Var.currentCar.getIndexOfCar() + 1);
                carGroup.clearActions();
                carGroup.addAction(Actions.moveTo(-Var.currentCar.ordinal() * 800, carGroup.getY(), 0.8f));
                leftArrow.setVisible(false);
                rightArrow.setVisible(false);
            }
        });

        achiveList.addListener(new ChangeListener(){
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                AudioController.getInstance().playSound(1);
                menu.setDialogOn(true);
                // Adding the dialog as the last child puts it over every other actor, and the
                // missions are refreshed each time it opens.
                addActor(missionDialog);
                missionDialog.updateMissions();
            }
        });

        carGroup.addListener(new InputListener() {
            final private float span = 800; // the distance that move is one whole picture's length
            static final float moveBackMaxSpanX = 150; // drags not longer than this snap back to the current car
            static final float moveBound = 400;
            // how far the group may be dragged past the first or the last car

            float carGroupX;
            float carGroupY;
            float tx; // point x where user touch first

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                boolean handled = false;
                if (pointer == 0) {
                    // Records the touch point and the strip's start position, so later moves and
                    // snap-backs are measured from here.
                    tx = event.getStageX(); // point x where user touch first
                    carGroupX = carGroup.getX();
                    carGroupY = carGroup.getY();
                    leftArrow.setVisible(false);
                    rightArrow.setVisible(false);
                    handled = true;
                }
                return handled;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (pointer == 0) {
                    // deltaX is the distance from the point that user touched first
                    float deltaX = event.getStageX() - tx;
                    // At the first car the strip may be dragged at most 400 to the right, and at
                    // the last car at most 400 to the left, so the view never runs far past either
                    // end.
                    if (Var.currentCar == Var.Cars.JEEP && deltaX > moveBound)
                        deltaX = moveBound;
                    if (Var.currentCar == Var.Cars.MOON && deltaX < -moveBound)
                        deltaX = - moveBound;
                    // Only x follows the finger; the strip never moves vertically.
                    carGroup.setX(carGroupX + deltaX);
                }
            }

            private void setBackWhereTheyWere(float curr_x) {
                // Duration scales with drag length at one second per 800 units; a 100-unit drag
                // takes 0.125 seconds to return.
                float moveTime = Math.abs(tx - curr_x) / span;
                carGroup.clearActions();
                carGroup.addAction(Actions.moveTo(carGroupX, carGroupY, moveTime));
            }

            private void setToDest(float dest) {
                // Duration is the remaining distance over 800; with the strip started at -800 and
                // released at -1100, moving to -1600 takes 500 / 800 = 0.625 seconds.
                float moveTime = Math.abs(dest - carGroup.getX()) / span;
                carGroup.clearActions();
                carGroup.addAction(Actions.moveTo(dest, carGroupY, moveTime));
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                if (pointer == 0) {
                    float deltaX = event.getStageX() - tx;
                    // A release within 150 units of the touch point counts as no swipe and returns
                    // the strip to where it started, whatever the current car.
                    if (Math.abs(deltaX) <= moveBackMaxSpanX) {
                        setBackWhereTheyWere(event.getStageX());
                    }
                    else
                        switch (Var.currentCar) {
                            // The first car can only move forward: a right swipe snaps back and a
                            // left swipe goes to TRUCK.
                            case JEEP:
                                if (deltaX > 0) {
                                    setBackWhereTheyWere(event.getStageX());
                                } else {
                                    // The destination is measured from the start position, not
                                    // from the release point, so the strip always lands exactly
                                    // one panel away.
                                    setToDest(carGroupX - span);
                                    Var.currentCar = Var.Cars.TRUCK;
                                }
                                break;

                            // Middle cars step by one index: a right swipe shows the previous car
                            // and a left swipe shows the next.
                            case TRUCK:
                            case RACE_CAR:
                            case MOTOR:
                            case MOTOR2:
                            case ARMORED:
                                if (deltaX > 0) {
                                    setToDest(carGroupX + span);
                                    Var.currentCar = Var.Cars.getCarByIndex(Var.currentCar.getIndexOfCar() - 1);
                                } else {
                                    setToDest(carGroupX - span);
                                    Var.currentCar = Var.Cars.getCarByIndex(Var.currentCar.getIndexOfCar() + 1);
                                }
                                break;

                            // The last car can only move back: a left swipe snaps back and a right
                            // swipe goes to ARMORED.
                            case MOON:
                                if (deltaX < 0) {
                                    setBackWhereTheyWere(event.getStageX());
                                } else {
                                    setToDest(carGroupX + span);
                                    Var.currentCar = Var.Cars.ARMORED;
                                }
                                break;
                        }
                }
            }
        });

        carGroup.addListener (new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                // A tap on the strip plays sound 3 and shows the arrows that fit the current car,
                // undoing the hiding done in touchDown.
                AudioController.getInstance().playSound(3);

                // The arrow that would step past either end stays hidden: no left arrow on JEEP
                // and no right arrow on MOON.
                if (Var.currentCar == Var.Cars.JEEP){
                    leftArrow.setVisible(false);
                    rightArrow.setVisible(true);
                } else if (Var.currentCar == Var.Cars.MOON) {
                    leftArrow.setVisible(true);
                    rightArrow.setVisible(false);
                } else {
                    leftArrow.setVisible(true);
                    rightArrow.setVisible(true);
                }
            }
        });
    }

    /**
     * Starts true so that the first frame with no slide and no input processor hands input to the
     * menu stage.
     */
    boolean isInAction = true;
    @Override
    public void act(float delta) {
        super.act(delta);
        // While the strip has any running action, every frame sets the app's input processor to
        // null, so no touch can start a second slide or press a button mid-slide.
        if (carGroup.getActions().size != 0) {
            Gdx.input.setInputProcessor(null);
            isInAction = true;
        } else if (Gdx.input.getInputProcessor() == null && isInAction) {
            // Runs once after a slide ends: the flag is cleared so later frames skip this branch
            // until another slide sets it again.
            isInAction = false;
            // Input goes back to the menu's stage, and the arrows are set the same way as in the
            // tap handler.
            Gdx.input.setInputProcessor(menu.menuStage);
            if (Var.currentCar == Var.Cars.JEEP){
                leftArrow.setVisible(false);
                rightArrow.setVisible(true);
            } else if (Var.currentCar == Var.Cars.MOON) {
                leftArrow.setVisible(true);
                rightArrow.setVisible(false);
            } else {
                leftArrow.setVisible(true);
                rightArrow.setVisible(true);
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Draws the children in order with no extra drawing.
        super.draw(batch, parentAlpha);
    }


    int showCarIndex = 0;
    /**
     * Maps showCarIndex through Var.Cars.getCarByIndex; Var.currentCar, which the slide handlers
     * update, is not read here.
     */
    public Var.Cars getSelectedCar() {
        return Var.Cars.getCarByIndex(showCarIndex);
    }

    /**
     * Closes every open dialog owned by this screen: each upgrade button's dialog, each car lock's
     * dialog, the driver selector's dialog, and the mission dialog, which is detached from its
     * parent.
     */
    public void closeAllDialog() {
        for (int i = 0; i < cars.length; i++) {
            // The cast holds because each upgrade group is only ever given UpgradeButtons.
            for (Actor actor : updateButtonGroup[i].getChildren()) {
                ((UpgradeButton)actor).removeDialog();
            }
            cars[i].closeDialog();
        }
        driver.removeDialog();
        missionDialog.remove();
    }

    /**
     * Builds a two-state button from atlas frames; the pressed drawable is shifted by half the
     * size difference so it stays centred on the up frame.
     */
    private Button initButton(String frameUp, String frameDown) {
        TextureRegion frameUpRegion = atlas.findRegion(frameUp);
        TextureRegion frameDownRegion = atlas.findRegion(frameDown);
        // The region sizes are ints, so the halving truncates: a 101-wide up frame over a 90-wide
        // down frame gives an offset of 5, not 5.5.
        Vector2 offSet = new Vector2(
            (frameUpRegion.getRegionWidth() - frameDownRegion.getRegionWidth()) / 2,
            (frameUpRegion.getRegionHeight() - frameDownRegion.getRegionHeight()) / 2
        );
        MyDrawable up = new MyDrawable(frameUpRegion);
        MyDrawable down = new MyDrawable(frameDownRegion);
        down.setOffSet(offSet);
        // Sizes the button from the up drawable, so it stays put when the pressed drawable is
        // drawn larger.
        down.setBigger();
        Button button = new Button(up, down);
        button.setSize(up.getMaxWidth(), up.getMaxHeight());
        return button;
    }

    /**
     * Like the two-frame version, but each frame also carries a centred icon: up and pressed show
     * the on icon, and the checked state shows the off icon over the up frame.
     */
    private Button initButton(String frameUp, String frameDown, String on, String off) {
        TextureRegion frameUpRegion = atlas.findRegion(frameUp);
        TextureRegion frameDownRegion = atlas.findRegion(frameDown);
        TextureRegion onRegion = atlas.findRegion(on);
        TextureRegion offRegion = atlas.findRegion(off);
        Vector2 offSet = new Vector2(
            (frameUpRegion.getRegionWidth() - frameDownRegion.getRegionWidth()) / 2,
            (frameUpRegion.getRegionHeight() - frameDownRegion.getRegionHeight()) / 2
        );
        MyDrawable up = new MyDrawable(frameUpRegion, onRegion);
        // The frame itself is drawn at zero offset and the on icon is centred inside it by half
        // the size difference, e.g. (120 - 80) / 2 = 20.
        up.setOffSet(new Vector2(0, 0),
            new Vector2(
                (frameUpRegion.getRegionWidth() - onRegion.getRegionWidth()) / 2,
                (frameUpRegion.getRegionHeight() - onRegion.getRegionHeight()) / 2
            )
        );
        MyDrawable down = new MyDrawable(frameDownRegion, onRegion);
        // The pressed frame keeps the shift that centres it on the up frame, and the icon is
        // centred on the pressed frame.
        down.setOffSet(offSet,
            new Vector2(
                (frameDownRegion.getRegionWidth() - onRegion.getRegionWidth()) / 2,
                (frameDownRegion.getRegionHeight() - onRegion.getRegionHeight()) / 2
            )
        );
        down.setBigger();
        MyDrawable checked = new MyDrawable(frameUpRegion, offRegion);
        checked.setOffSet(new Vector2(0, 0),
            new Vector2(
                (frameUpRegion.getRegionWidth() - offRegion.getRegionWidth()) / 2,
                (frameUpRegion.getRegionHeight() - offRegion.getRegionHeight()) / 2
            )
        );
        // Passing three drawables gives the button a distinct checked look.
        Button button = new Button(up, down, checked);
        button.setSize(up.getMaxWidth(), up.getMaxHeight());
        return button;
    }

    /**
     * Dialog callback; confirming a dialog needs no action from this screen.
     */
    @Override
    public void onClickOK() {
    }


    /**
     * Price per car index, handed to each CarLock; index 0 costs 0, and the list must keep seven
     * entries to match the car loop.
     */
    static final int[] carCost = {0, 40000, 100000, 200000, 500000, 3000000, 6000000};
    public void setTeachFinished() {
    }

    /**
     * Called when the tutorial figure is tapped: its pending actions are cleared before it is
     * taken off this group, so it leaves the screen at once.
     */
    @Override
    public void onClickMan() {
        helpMan.manGroup.clearActions();
        helpMan.remove();
    }
}
