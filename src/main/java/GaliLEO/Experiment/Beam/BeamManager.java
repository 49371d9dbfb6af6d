package GaliLEO.Experiment.Beam;

import GaliLEO.Beam.Beam;
import GaliLEO.Beam.BeamResources;
import GaliLEO.Connection.ConnectionResources;
import GaliLEO.Connection.UniConnection;
import GaliLEO.Engine.ConfigFileParser;
import GaliLEO.Udl.UdlResources;

////////////////////////////////////////////////////////////////////////
//
// BeamManager.java: A fake beam manager : manage only one beam, without
//	any walking down mather whether the sender can acces it, ... !
//
////////////////////////////////////////////////////////////////////////

public class BeamManager extends GaliLEO.Beam.BeamManager {
	public void postInitialisation(Object[] common_stuff) {
		super.postInitialisation(common_stuff);
		return;
	}

	////////////////////////////////////////////////////////////////////////
	//
	// initFromFile: Everything is fixed so no need to initialize !
	//
	////////////////////////////////////////////////////////////////////////

	public void initFromFile(ConfigFileParser parser) throws ConfigFileParser.Exception {
		// Expect the }

		parser.expect("}");
	}

	////////////////////////////////////////////////////////////////////////
	//
	// duplicate: We know how to build ourselves
	//
	////////////////////////////////////////////////////////////////////////

	public Object duplicate() {
		return new BeamManager();
	}

	////////////////////////////////////////////////////////////////////////
	//
	// selectBeam: Try to find in the beam table one beam for this new
	//	connection (or create it from the template if there is none)
	//
	////////////////////////////////////////////////////////////////////////

	public Beam selectBeam(UniConnection uc) {
		// Only the beam at index 0 is ever used, so every connection shares it. It is created from
		// the template only when that entry is null.
		Beam beam = this_udl.beam_table.get(0);

		if (beam == null) {
			beam = (Beam) this_udl.template_beam.duplicate();
			beam.this_udl = this_udl;
			this_udl.beam_table.add(beam);
		}

		// Check ressources

		Resources r = (Resources) (beam.resources);
		GaliLEO.Experiment.Connection.Resources rr = (GaliLEO.Experiment.Connection.Resources) (uc.requested_resources);
		GaliLEO.Experiment.Connection.Resources ar = (GaliLEO.Experiment.Connection.Resources) (uc.allocated_resources);

		// We do not allocate any resources while the connection has
		// only been granted, so check only full allocated

		if (uc.state.setupInProgress()) {
			// Nothing is allocated during setup, so the whole request must fit in what is left.
			// With 10 left and 12 requested, no beam is returned.
			if (r.amount < rr.amount)
				return null;
		} else {
			// We already own resources ...

			if (r.amount + ar.amount - rr.amount < 0)
				return null;
		}

		return beam;
	}

	////////////////////////////////////////////////////////////////////////
	//
	// allocateResource: Allocate the resources
	//
	////////////////////////////////////////////////////////////////////////

	public void allocateResource(Beam beam, UniConnection uc) {
		Resources r = (Resources) (beam.resources);
		GaliLEO.Experiment.Connection.Resources cr = (GaliLEO.Experiment.Connection.Resources) uc.granted_resources;

		// The granted amount is taken here while deallocateResource returns the allocated amount.
		// The pool only comes back to its starting value when those two agree.
		r.amount -= cr.amount;
		return;
	}

	////////////////////////////////////////////////////////////////////////
	//
	// deallocateResource: Release the already allocated resources !
	//
	////////////////////////////////////////////////////////////////////////

	public void deallocateResource(Beam beam, UniConnection uc) {
		Resources r = (Resources) beam.resources;
		GaliLEO.Experiment.Connection.Resources cr = (GaliLEO.Experiment.Connection.Resources) uc.allocated_resources;

		r.amount += cr.amount;
		return;
	}

	////////////////////////////////////////////////////////////////////////
	//
	// modifyResources: Just change amount of resources
	//
	////////////////////////////////////////////////////////////////////////

	public void modifyResources(Beam beam, UniConnection uc) {
		Resources r = (Resources) beam.resources;
		GaliLEO.Experiment.Connection.Resources granted_resources =
			(GaliLEO.Experiment.Connection.Resources) uc.granted_resources;
		GaliLEO.Experiment.Connection.Resources allocated_resources =
			(GaliLEO.Experiment.Connection.Resources) uc.allocated_resources;

		// The old allocation is given back and the new grant is taken. With 4 left, 5 allocated
		// and 7 granted, 2 remain. No negative check is made here.
		r.amount += allocated_resources.amount - granted_resources.amount;
	}

	////////////////////////////////////////////////////////////////////////
	//
	// XXX_ResourcesSupported: Only support the ressources this manager is
	// used to
	//	manipulate
	//
	////////////////////////////////////////////////////////////////////////

	public boolean isBeamResourcesSupported(BeamResources br) {
		// The exact class name is compared, so subclasses of these resource classes are not
		// supported.
		return br.getClass().getName().equals("GaliLEO.Experiment.Beam.Resources");
	}

	public boolean isConnectionResourcesSupported(ConnectionResources cr) {
		return cr.getClass().getName().equals("GaliLEO.Experiment.Connection.Resources");
	}

	public boolean isUdlResourcesSupported(UdlResources ur) {
		return ur.getClass().getName().equals("GaliLEO.Experiment.Udl.Resources");
	}
}
