package com.vellerio.labyrinth.handlers;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.vellerio.labyrinth.main.Globals;
import com.vellerio.labyrinth.main.objects.GameData;
import com.vellerio.labyrinth.main.screens.levelFinished.LevelFinishedScreen;

/**
 * Fixtures are told apart by their user data strings. Every fixture in the world must carry
 * non-null user data, or the equals calls throw.
 */
public class GameContactListener implements ContactListener
{
    /**
     * Called when two fixtures begin to touch.
     *
     * @param contact A compute contact.
     */
    @Override
    public void beginContact(final Contact contact)
    {
        final Fixture fixtureA = contact.getFixtureA();
        final Fixture fixtureB = contact.getFixtureB();

        // Both checks run on every contact; a single contact can match at most one of them.
        this.checkFinishPointCollision(fixtureA, fixtureB);
        this.checkCollectibleCollision(fixtureA, fixtureB);
    }

    private void checkCollectibleCollision(final Fixture fixtureA,
                                           final Fixture fixtureB)
    {
        // Fixture order within a contact is not fixed, so both orders are tested.
        if (fixtureA.getUserData().equals(Textures.PLAYER) &&
                fixtureB.getUserData().equals(Textures.COLLECTIBLE))
        {
            // Removal is only queued, because Box2D bodies must not be destroyed inside a callback
            // while the world is stepping. The body's user data must be a String.
            GameData.getInstance().addCollectibleToRemove((String) fixtureB.getBody().getUserData());
        }
        else if (fixtureB.getUserData().equals(Textures.PLAYER) &&
                fixtureA.getUserData().equals(Textures.COLLECTIBLE))
        {
            GameData.getInstance().addCollectibleToRemove((String) fixtureA.getBody().getUserData());
        }
    }

    private void checkFinishPointCollision(final Fixture fixtureA,
                                           final Fixture fixtureB)
    {
        // "end" is the finish fixture's user data, compared by value.
        if ((fixtureA.getUserData().equals(Textures.PLAYER) &&
                fixtureB.getUserData().equals("end")) ||
                (fixtureB.getUserData().equals(Textures.PLAYER) &&
                        fixtureA.getUserData().equals("end")))
        {
            final int nextLevel = GameData.getInstance().getLevel() + 1;
            // Only levels 1 to 14 are stored as unlocked; finishing level 14 gives 15, and nothing
            // is saved.
            if (nextLevel >= 1 && nextLevel <= Globals.AMOUNT_OF_LEVELS)
            {
                // Levels that are already unlocked are ignored, so replaying an earlier level
                // leaves the latest unlocked level as it is.
                Persistent.getInstance().saveLevelUnlocked(nextLevel);
            }
            LevelFinishedScreen.getInstance().setAsScreen();
            Sounds.getInstance().play(Sounds.END_REACHED);
        }
    }

    /**
     * Called when two fixtures cease to touch.
     *
     * @param contact A compute contact.
     */
    @Override
    public void endContact(final Contact contact)
    {

    }

    /**
     * This is called after a contact is updated. This allows you to inspect a
     * contact before it goes to the solver. If you are careful, you can modify the
     * contact manifold (e.g. disable contact). Note: contact are persistent and will
     * keep being persistent unless ContactListener#endContact(Contact) is called.
     *
     * @param contact A compute contact.
     * @param oldManifold The manifold before.
     */
    @Override
    public void preSolve(final Contact contact,
                         final Manifold oldManifold)
    {

    }

    /**
     * This lets you inspect a contact after the solver is finished. This is useful
     * for inspecting impulses.
     * <p>
     * Note: the contact manifold does not include time of impact impulses, which can
     * be arbitrarily large if the sub-step is small. Hence the impulse is provided
     * explicitly in a separate data structure.
     * <p>
     * Note: this is only called for contact that are touching, solid, and awake.
     *
     * @param contact A compute contact.
     * @param impulse The impulse fixed.
     */
    @Override
    public void postSolve(final Contact contact,
                          final ContactImpulse impulse)
    {

    }
}
