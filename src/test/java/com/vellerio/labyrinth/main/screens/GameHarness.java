package com.vellerio.labyrinth.main.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.vellerio.labyrinth.handlers.Sounds;
import com.vellerio.labyrinth.handlers.Textures;
import com.vellerio.labyrinth.main.MainGame;
import com.vellerio.labyrinth.main.objects.GameData;
import com.vellerio.labyrinth.main.objects.WorldData;
import com.vellerio.labyrinth.main.screens.loading.LoadingScreen;
import com.vellerio.labyrinth.main.screens.play.PlayScreen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/**
 * Runs the real game once per JVM on the desktop backend, with its preferences in a fresh
 * temporary folder, and drives it from the test thread through the game's own loop.
 */
public final class GameHarness {

    private static final String PREFERENCES = "LabyrinthPreferences";
    /** Names of the sounds played since the game started, in order. */
    public static final List<String> PLAYED = new CopyOnWriteArrayList<>();

    /** The screen shown before each of the first frames, and whether a level was loaded then. */
    public static final List<String> FIRST_FRAMES = new CopyOnWriteArrayList<>();

    private static File _prefsDir;
    private static volatile Lwjgl3Window _window;
    private static Thread _thread;
    private static volatile Throwable _failure;

    private GameHarness() {
    }

    /**
     * Starts the game with the given saved preferences (none for a first launch) and returns once
     * MainGame.create has run. A second start in the same JVM keeps the static fields, as Android
     * does when it launches the game again in a process it kept.
     */
    public static void start(Properties saved) throws Exception {
        FIRST_FRAMES.clear();
        _prefsDir = java.nio.file.Files.createTempDirectory("labyrinth-prefs").toFile();
        if (saved != null) {
            try (OutputStream out = new FileOutputStream(new File(_prefsDir, PREFERENCES))) {
                saved.storeToXML(out, null);
            }
        }
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(1280, 720);
        config.setResizable(false);
        config.setPreferencesConfig(_prefsDir.getAbsolutePath(), Files.FileType.Absolute);
        config.setWindowListener(new Lwjgl3WindowAdapter() {
            @Override
            public void created(Lwjgl3Window window) {
                _window = window;
                window.postRunnable(GameHarness::recordFirstFrames);
            }
        });
        _thread = new Thread(() -> {
            try {
                new Lwjgl3Application(new MainGame(), config);
            } catch (Throwable t) {
                _failure = t;
            }
        });
        _thread.setDaemon(true);
        _thread.start();
        long end = System.currentTimeMillis() + 30000;
        while (FIRST_FRAMES.size() < 4 && _failure == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("the game did not start: " + _failure, 4, FIRST_FRAMES.size());
    }

    private static void recordFirstFrames() {
        if (FIRST_FRAMES.isEmpty()) {
            spyOnSounds();
        }
        FIRST_FRAMES.add(MainGame.getInstance().getScreen().getClass().getSimpleName()
                + (getField(GameData.getInstance(), "_world") != null ? " with a level" : ""));
        if (FIRST_FRAMES.size() < 4) {
            _window.postRunnable(GameHarness::recordFirstFrames);
        }
    }

    /** Saved preferences of a player who has seen the tutorial and plays the given level. */
    public static Properties returningPlayer(int lastLevel, int latestUnlocked) {
        Properties saved = new Properties();
        saved.setProperty("show_tutorial", "false");
        saved.setProperty("last_level_played", Integer.toString(lastLevel));
        saved.setProperty("latest_unlocked_level", Integer.toString(latestUnlocked));
        for (int level = 1; level <= latestUnlocked; level++) {
            saved.setProperty("level_" + level + "_unlocked", "true");
        }
        return saved;
    }

    /** The preferences as the game has written them to disk. */
    public static Properties savedPreferences() throws IOException {
        Properties saved = new Properties();
        try (InputStream in = new FileInputStream(new File(_prefsDir, PREFERENCES))) {
            saved.loadFromXML(in);
        }
        return saved;
    }

    /** Runs the action on the game's thread, before the next frame, and returns its result. */
    public static <T> T onGame(Supplier<T> action) {
        if (Thread.currentThread() == _thread) {
            return action.get();
        }
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        _window.postRunnable(() -> {
            try {
                result.set(action.get());
            } catch (Throwable t) {
                error.set(t);
            }
            done.countDown();
        });
        try {
            if (!done.await(30, TimeUnit.SECONDS)) {
                throw new AssertionError("the game stopped running frames: " + _failure);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (error.get() instanceof Error) {
            throw (Error) error.get();
        }
        if (error.get() != null) {
            throw new RuntimeException(error.get());
        }
        return result.get();
    }

    public static void onGame(Runnable action) {
        onGame(() -> {
            action.run();
            return null;
        });
    }

    /** Lets the game's loop render the given number of frames. */
    public static void frames(int count) {
        for (int i = 0; i < count; i++) {
            onGame(() -> { });
        }
    }

    /** Lets the game's loop run frames for the given time of play. */
    public static void playFor(float seconds) {
        float[] played = {0};
        until(() -> (played[0] += Gdx.graphics.getDeltaTime()) >= seconds);
    }

    /** Lets frames run until the condition holds on the game's thread, for at most ten seconds. */
    public static void until(Supplier<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!onGame(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
        }
    }

    /** Whether the given screen is the one shown and its input processor the one libGDX calls. */
    public static boolean isShown(Class<? extends AbstractScreen> type) {
        return onGame(() -> type.isInstance(MainGame.getInstance().getScreen())
                && Gdx.input.getInputProcessor() == ((AbstractScreen) MainGame.getInstance().getScreen())._inputProcessor);
    }

    /** Waits for the given screen to be shown and to have drawn at least one frame. */
    public static void waitFor(Class<? extends AbstractScreen> type) {
        until(() -> type.isInstance(MainGame.getInstance().getScreen()));
        frames(1);
    }

    /** Loads the level through the loading screen and shows the play screen. */
    public static void playLevel(int level) {
        onGame(() -> {
            setField(GameData.getInstance(), "_level", level);
            LoadingScreen.getInstance().setAsScreen(LoadingScreen.SAME_LEVEL, PlayScreen.getInstance());
        });
        waitFor(PlayScreen.class);
    }

    /** Touches the current screen's button that shows the given texture, as a finger would. */
    public static void tap(String textureName) {
        onGame(() -> {
            Stage stage = ((AbstractScreen) MainGame.getInstance().getScreen())._ui.getStage();
            Actor button = find(stage.getRoot(), Textures.getInstance().getTextureRegion(textureName));
            assertNotNull("no button shows " + textureName, button);
            Vector2 point = stage.stageToScreenCoordinates(
                    button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2)));
            Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, 0);
            Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, 0);
        });
    }

    /** Puts a finger down at the given screen position, or lifts it. */
    public static void press(int x, int y) {
        onGame(() -> Gdx.input.getInputProcessor().touchDown(x, y, 0, 0));
    }

    public static void release() {
        onGame(() -> Gdx.input.getInputProcessor().touchUp(0, 0, 0, 0));
    }

    private static Actor find(Group group, Object region) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof ImageButton && ((ImageButton) actor).getStyle().imageUp instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) ((ImageButton) actor).getStyle().imageUp).getRegion() == region) {
                return actor;
            }
            if (actor instanceof Group) {
                Actor found = find((Group) actor, region);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The level being played. */
    public static int level() {
        return onGame(() -> GameData.getInstance().getLevel());
    }

    public static WorldData world() {
        return onGame(() -> (WorldData) getField(GameData.getInstance(), "_world"));
    }

    public static Body player() {
        return world().getPlayer().getBody();
    }

    /** Places the player's body on the body named so (a collectible) or on the level's end. */
    public static void placePlayerOn(String name) {
        onGame(() -> {
            Array<Body> bodies = new Array<>();
            world().getWorld().getBodies(bodies);
            for (Body body : bodies) {
                if (name.equals(body.getUserData()) || name.equals(body.getFixtureList().first().getUserData())) {
                    player().setTransform(body.getPosition(), 0);
                    return;
                }
            }
            throw new AssertionError("no body " + name);
        });
    }

    /** The UI of the current screen. */
    public static AbstractScreenUI ui() {
        return onGame(() -> ((AbstractScreen) MainGame.getInstance().getScreen())._ui);
    }

    /** The text of the current screen's label held in the given field. */
    public static String label(String field) {
        return onGame(() -> ((Label) getField(ui(), field)).getText().toString());
    }

    /** Whether the current screen's button held in the given field shows the given texture. */
    public static boolean shows(String field, String textureName) {
        return onGame(() -> ((TextureRegionDrawable) ((ImageButton) getField(ui(), field)).getStyle().imageUp)
                .getRegion() == Textures.getInstance().getTextureRegion(textureName));
    }

    /** Ends the game as the window's close would, and rethrows what its dispose threw. */
    public static void exit() throws Throwable {
        Gdx.app.exit();
        _thread.join(30000);
        if (_failure != null) {
            throw _failure;
        }
    }

    public static Object getField(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setField(Object owner, String name, Object value) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Records each sound the game plays, in place of the device's audio. */
    @SuppressWarnings("unchecked")
    private static void spyOnSounds() {
        java.util.Map<String, Sound> sounds = (java.util.Map<String, Sound>) getField(Sounds.getInstance(), "_sounds");
        for (String name : sounds.keySet()) {
            sounds.put(name, (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("play")) {
                            PLAYED.add(name);
                        }
                        return method.getReturnType() == long.class ? 0L : null;
                    }));
        }
    }
}
